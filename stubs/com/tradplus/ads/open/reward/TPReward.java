/*
 * Stand-in for the TradPlus ad SDK, which no registry serves: only the members that this app
 * calls, doing the work from their inputs.
 */
package com.tradplus.ads.open.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.core.GlobalImpressionManager;
import com.tradplus.ads.open.DownloadListener;
import com.tradplus.ads.open.LoadAdEveryLayerListener;
import com.tradplus.ads.open.RewardAdExListener;
import com.tradplus.ads.open.TradPlusSdk;

import java.util.Map;

/** One simulated rewarded ad for its unit: it loads on the main thread and plays at once. */
public class TPReward {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private RewardAdListener adListener;
    private LoadAdEveryLayerListener loadListener;
    private RewardAdExListener exListener;
    private DownloadListener downloadListener;
    private Map<String, Object> customParams;
    private Map<String, Object> customShowData;
    private String sceneId;
    private boolean autoLoad;
    private boolean loading;
    private boolean destroyed;

    public TPReward(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(RewardAdListener listener) {
        adListener = listener;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener listener) {
        loadListener = listener;
    }

    public void setRewardAdExListener(RewardAdExListener listener) {
        exListener = listener;
    }

    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public void setCustomParams(Map<String, Object> params) {
        customParams = params;
    }

    public void setCustomShowData(Map<String, Object> data) {
        customShowData = data;
    }

    public void entryAdScenario(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setAutoLoadCallback(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    private TPAdInfo info() {
        return new TPAdInfo(adUnitId, sceneId, customParams, customShowData);
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        if (TextUtils.isEmpty(adUnitId)) {
            TPAdError error = new TPAdError(1, "ad unit id is empty");
            loadListener.oneLayerLoadFailed(error, info());
            adListener.onAdFailed(error);
            loadListener.onAdAllLoaded(false);
            return;
        }
        if (loading) {
            loadListener.onAdIsLoading(adUnitId);
            return;
        }
        loading = true;
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            loading = false;
            TPAdInfo info = info();
            loadListener.onAdStartLoad(adUnitId);
            loadListener.oneLayerLoadStart(info);
            loadListener.onBiddingStart(info);
            loadListener.onBiddingEnd(info, null);
            loadListener.oneLayerLoaded(info);
            TradPlusSdk.loadedAds.put(adUnitId, info);
            adListener.onAdLoaded(info);
            loadListener.onAdAllLoaded(true);
        });
    }

    public boolean isReady() {
        return !destroyed && TradPlusSdk.loadedAds.containsKey(adUnitId);
    }

    /**
     * This stub fires impression, video start, video end, reward and close one after another
     * within this call and never opens any ad screen, so the activity argument is ignored; the
     * real TradPlus SDK shows a full-screen ad and sends these callbacks later, as the user
     * watches and closes it.
     */
    public void showAd(Activity activity, String sceneId) {
        if (destroyed) {
            return;
        }
        if (sceneId != null) {
            this.sceneId = sceneId;
        }
        TPAdInfo info = info();
        if (TradPlusSdk.loadedAds.remove(adUnitId) == null) {
            adListener.onAdVideoError(info, new TPAdError(2, "no ad is ready for " + adUnitId));
            return;
        }
        adListener.onAdImpression(info);
        GlobalImpressionManager.onImpression(info);
        adListener.onAdVideoStart(info);
        adListener.onAdVideoEnd(info);
        adListener.onAdReward(info);
        adListener.onAdClosed(info);
        if (autoLoad) {
            loadAd();
        }
    }

    public void onDestroy() {
        destroyed = true;
    }
}
