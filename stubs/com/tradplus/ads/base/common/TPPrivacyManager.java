/*
 * Stand-in for the TradPlus ad SDK, which no registry serves: only the members that this app
 * calls, doing the work from their inputs.
 */
package com.tradplus.ads.base.common;

public class TPPrivacyManager {
    public interface OnPrivacyRegionListener {
        void onSuccess(boolean isEu, boolean isCn, boolean isCa);

        void onFailed();
    }
}
