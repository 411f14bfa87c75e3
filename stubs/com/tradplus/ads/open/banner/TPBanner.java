/*
 * Stand-in for the TradPlus ad SDK, which no registry serves: only the members that this app
 * calls, doing the work from their inputs.
 */
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.core.GlobalImpressionManager;
import com.tradplus.ads.open.DownloadListener;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

import java.util.Map;

/**
 * A banner that loads one simulated ad for its unit and shows it as a placeholder: a blue block
 * with the unit id in white, which reports a click when tapped.
 */
public class TPBanner extends FrameLayout {
    private BannerAdListener adListener;
    private LoadAdEveryLayerListener loadListener;
    private DownloadListener downloadListener;
    private Map<String, Object> customParams;
    private Map<String, Object> customShowData;
    private boolean destroyed;

    public TPBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        adListener = listener;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener listener) {
        loadListener = listener;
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

    public void loadAd(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            adListener.onAdLoadFailed(new TPAdError(1, "ad unit id is empty"));
            return;
        }
        TPAdInfo info = new TPAdInfo(adUnitId, null, customParams, customShowData);
        post(() -> {
            if (destroyed) {
                return;
            }
            loadListener.onAdStartLoad(adUnitId);
            loadListener.oneLayerLoadStart(info);
            loadListener.oneLayerLoaded(info);
            adListener.onAdLoaded(info);
            TextView ad = new TextView(getContext());
            ad.setText(adUnitId);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(Color.rgb(21, 101, 192));
            ad.setGravity(Gravity.CENTER);
            ad.setOnClickListener(v -> adListener.onAdClicked(info));
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            adListener.onAdImpression(info);
            GlobalImpressionManager.onImpression(info);
        });
    }

    public void onDestroy() {
        destroyed = true;
        removeAllViews();
    }
}
