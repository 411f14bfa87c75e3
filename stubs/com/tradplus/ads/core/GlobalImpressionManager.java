/*
 * Stand-in for the TradPlus ad SDK, which no registry serves: only the members that this app
 * calls, doing the work from their inputs.
 */
package com.tradplus.ads.core;

import com.tradplus.ads.base.bean.TPAdInfo;

/** Hands each impression of every ad to the listener that the app set, if any. */
public class GlobalImpressionManager {
    public interface GlobalImpressionListener {
        void onImpressionSuccess(TPAdInfo tpAdInfo);
    }

    public static GlobalImpressionListener listener;

    public static void onImpression(TPAdInfo tpAdInfo) {
        if (listener != null) {
            listener.onImpressionSuccess(tpAdInfo);
        }
    }
}
