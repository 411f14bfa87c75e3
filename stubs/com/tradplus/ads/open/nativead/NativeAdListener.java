/*
 * Stand-in for the TradPlus ad SDK, which no registry serves: only the members that this app
 * calls, doing the work from their inputs.
 */
package com.tradplus.ads.open.nativead;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public interface NativeAdListener {
    void onAdLoaded(TPAdInfo tpAdInfo);

    void onAdLoadFailed(TPAdError tpAdError);

    void onAdImpression(TPAdInfo tpAdInfo);
}
