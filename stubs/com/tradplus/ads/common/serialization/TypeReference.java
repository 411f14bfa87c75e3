/*
 * Stand-in for the TradPlus ad SDK, which no registry serves: only the members that this app
 * calls, doing the work from their inputs.
 */
package com.tradplus.ads.common.serialization;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Captures the type argument of an anonymous subclass, as JSON.parseObject needs it. */
public abstract class TypeReference<T> {
    final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
}
