/*
 * Stand-in for the TradPlus ad SDK, which no registry serves: only the members that this app
 * calls, doing the work from their inputs.
 */
package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.core.GlobalImpressionManager;
import com.tradplus.ads.open.TradPlusSdk;

/**
 * One simulated native ad for its unit: texts that name the unit, and an icon (green) and a main
 * image (orange) as solid placeholders.
 */
public class TPNative {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private NativeAdListener listener;

    public TPNative(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(adUnitId)) {
            listener.onAdLoadFailed(new TPAdError(1, "ad unit id is empty"));
            return;
        }
        mainHandler.post(() -> {
            TPAdInfo info = new TPAdInfo(adUnitId, null, null, null);
            TradPlusSdk.loadedAds.put(adUnitId, info);
            listener.onAdLoaded(info);
        });
    }

    /** Renders the loaded ad through the render and fills the views it registered. */
    public void showAd(ViewGroup container, TPNativeAdRender render, String sceneId) {
        if (TradPlusSdk.loadedAds.remove(adUnitId) == null) {
            return;
        }
        ColorDrawable mainImage = new ColorDrawable(Color.rgb(239, 108, 0));
        render.renderAdView(new TPNativeAdView(null, mainImage, null));
        if (render.titleView != null) {
            render.titleView.setText("Ad of " + adUnitId);
        }
        if (render.subTitleView != null) {
            render.subTitleView.setText("Served for " + adUnitId);
        }
        if (render.callToActionView != null) {
            render.callToActionView.setText("Open " + adUnitId);
        }
        if (render.iconView != null) {
            render.iconView.setImageDrawable(new ColorDrawable(Color.rgb(46, 125, 50)));
        }
        if (render.imageView != null) {
            render.imageView.setImageDrawable(mainImage);
        }
        TPAdInfo info = new TPAdInfo(adUnitId, sceneId, null, null);
        listener.onAdImpression(info);
        GlobalImpressionManager.onImpression(info);
    }
}
