/*
 * Stand-in for the TradPlus ad SDK, which no registry serves: only the members that this app
 * calls, doing the work from their inputs.
 */
package com.tradplus.ads.open;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public interface LoadAdEveryLayerListener {
    void onAdAllLoaded(boolean success);

    void oneLayerLoadFailed(TPAdError tpAdError, TPAdInfo tpAdInfo);

    void oneLayerLoaded(TPAdInfo tpAdInfo);

    void onAdStartLoad(String adUnitId);

    void oneLayerLoadStart(TPAdInfo tpAdInfo);

    void onBiddingStart(TPAdInfo tpAdInfo);

    void onBiddingEnd(TPAdInfo tpAdInfo, TPAdError tpAdError);

    void onAdIsLoading(String adUnitId);
}
