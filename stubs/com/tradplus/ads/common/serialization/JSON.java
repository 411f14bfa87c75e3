/*
 * Stand-in for the TradPlus ad SDK, which no registry serves: only the members that this app
 * calls, doing the work from their inputs.
 */
package com.tradplus.ads.common.serialization;

/** The SDK's JSON helper; fastjson does the work. */
public class JSON {
    public static String toJSONString(Object object) {
        return com.alibaba.fastjson.JSON.toJSONString(object);
    }

    public static <T> T parseObject(String text, TypeReference<T> type) {
        return com.alibaba.fastjson.JSON.parseObject(text, type.type);
    }
}
