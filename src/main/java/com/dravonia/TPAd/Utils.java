/*
 * Conversion and event helpers for the ad modules. tpAdInfoToMap writes ad info to JSON and reads
 * it back as a string-to-string map, copying each pair into a React map; tpErrorToMap copies the
 * code and message. sendEvent broadcasts a named device event, while sendEventUI aims an event at
 * one native view by its tag.
 */
package com.dravonia.TPAd;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.common.serialization.JSON;
import com.tradplus.ads.common.serialization.TypeReference;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

public class Utils {

    public static WritableMap tpAdInfoToMap(TPAdInfo tpAdInfo) {
        HashMap<String, String> map = null;
        try {
            // The JSON round trip flattens the object into string pairs; if serialising or parsing
            // throws, map stays null and the caller gets an empty map rather than an error.
            map = JSON.parseObject(JSON.toJSONString(tpAdInfo), new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {

        }

        WritableMap writableMap = Arguments.createMap();
        if (map != null) {
            Set<Map.Entry<String, String>> set = map.entrySet();
            Iterator<Map.Entry<String, String>> iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> it = iterator.next();
                writableMap.putString(it.getKey(), it.getValue());
            }
        }
        return writableMap;
    }

    public static WritableMap tpErrorToMap(TPAdError error) {
        WritableMap errorMap = Arguments.createMap();
        // A null error throws on the first put and yields an empty map; if only getErrorMsg
        // throws, code is already set and only msg is missing.
        try {
            errorMap.putInt("code", error.getErrorCode());
            errorMap.putString("msg", error.getErrorMsg());
        } catch (Exception e) {

        }
        return errorMap;
    }


    public static void sendEvent(ReactContext reactContext,
                                 String eventName,
                                 @Nullable WritableMap params) {
        // Delivered to every JavaScript listener subscribed to eventName; params may be null.
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    public static void sendEventUI(ReactContext reactContext,
                                   int uiViewIdentifier,
                                   String eventName,
                                   @Nullable WritableMap params) {
        // Routes the event to the component registered under uiViewIdentifier instead of
        // broadcasting it.
        reactContext
                .getJSModule(RCTEventEmitter.class).receiveEvent(uiViewIdentifier, eventName, params);
    }
}
