/*
 * Stand-in for the TradPlus ad SDK, which no registry serves: only the members that this app
 * calls, doing the work from their inputs.
 */
package com.tradplus.ads.open;

import com.tradplus.ads.base.bean.TPAdInfo;

/** Play-again callbacks; the stand-in serves no play-again ad, so it is never called. */
public interface RewardAdExListener {
    void onAdAgainImpression(TPAdInfo tpAdInfo);

    void onAdAgainVideoStart(TPAdInfo tpAdInfo);

    void onAdAgainVideoEnd(TPAdInfo tpAdInfo);

    void onAdAgainVideoClicked(TPAdInfo tpAdInfo);

    void onAdPlayAgainReward(TPAdInfo tpAdInfo);
}
