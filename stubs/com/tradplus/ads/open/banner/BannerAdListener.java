/*
 * Stand-in for the TradPlus ad SDK, which no registry serves: only the members that this app
 * calls, doing the work from their inputs.
 */
package com.tradplus.ads.open.banner;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public interface BannerAdListener {
    void onAdLoaded(TPAdInfo tpAdInfo);

    void onAdClicked(TPAdInfo tpAdInfo);

    void onAdImpression(TPAdInfo tpAdInfo);

    void onAdShowFailed(TPAdError tpAdError, TPAdInfo tpAdInfo);

    void onAdLoadFailed(TPAdError tpAdError);

    void onAdClosed(TPAdInfo tpAdInfo);

    void onBannerRefreshed();
}
