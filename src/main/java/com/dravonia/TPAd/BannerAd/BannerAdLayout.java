/*
 * Hosts one TPBanner inside a React view group and turns the SDK's callbacks into React events
 * addressed to this view. Props supply the unit id and two parameter maps. Setting the unit id
 * schedules a delayed attachment, which creates the banner, registers three listeners, applies any
 * stored maps, starts loading and adds the banner as a child. onClose releases the banner and
 * bumps closeCount so that an attachment still waiting is discarded. Every listener callback
 * builds a WritableMap, converting ad info and errors with Utils, and passes it to sendEvent under
 * a fixed name, while requestLayout keeps the child sized to the container.
 */
package com.dravonia.TPAd.BannerAd;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.views.view.ReactViewGroup;
import com.dravonia.TPAd.Utils;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.common.TPTaskManager;
import com.tradplus.ads.open.DownloadListener;
import com.tradplus.ads.open.LoadAdEveryLayerListener;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;

import java.util.Map;

import javax.annotation.Nullable;

public class BannerAdLayout extends ReactViewGroup {
    private final String TAG = "TPBannerAd";
    /**
     * This unit id comes from props and stays fixed once a banner exists, because setUnitId then
     * ignores new values.
     */
    private String unitIdAd;
    private TPBanner tpBanner;
    private ReactContext mContex;
    /**
     * It is only ever compared for equality, so its value means nothing beyond changing on each
     * onClose.
     */
    private int closeCount;
    /**
     * Both maps are converted from props and kept until the banner is created. A null prop leaves
     * the previous map in place, and a change made after creation is not passed to the existing
     * banner.
     */
    Map<String, Object> paramCustom;
    Map<String, Object> paramCustomShow;
    public BannerAdLayout(Context context) {
        super(context);
        // The cast assumes a ReactContext. BannerAd supplies a ThemedReactContext, which is one,
        // and sendEvent needs it to emit events.
        mContex = (ReactContext) context;
    }
    public void setUnitId(String unitId) {
        // Once a banner exists the unit id is frozen. onClose clears tpBanner, after which a new
        // id can be attached again.
        if (tpBanner != null) {
            Log.e(TAG, "Attempting to set Ad Unit ID " + unitId + " after TPBanner is created");
            return;
        }
        this.unitIdAd = unitId;
        // Every accepted call schedules its own attempt, and the tpBanner check inside the task
        // lets only the first one to run create a banner; the rest log and return.
        maybeAttactAdView();
    }
    public void setCustomParams(ReadableMap params) {
        if (params != null) {
            paramCustom = params.toHashMap();
        }
    }

    public void setCustomShowData(ReadableMap customShowData) {
        if (customShowData != null) {
            paramCustomShow = customShowData.toHashMap();
        }
    }
    private void maybeAttactAdView() {
        // The id is captured now, but paramCustom and paramCustomShow are read when the task runs,
        // so maps set during the 250 ms delay are still applied.
        final String unitIdAd = this.unitIdAd;
        // An onClose during the delay, such as the view being dropped, cancels this attachment.
        final int closeCount = this.closeCount;
        // postDelayed runs the outer lambda after 250 ms, and that lambda then hands the
        // attachment to TPTaskManager's main-thread runner.
        postDelayed(() -> TPTaskManager.getInstance().runOnMainThread(() -> {
            if (closeCount != this.closeCount) {
                return;
            }
            // A null or empty id aborts here, which leaves no banner and schedules no retry.
            if (TextUtils.isEmpty(unitIdAd)) {
                Log.e(TAG, "Attempting to attach TPBanner without Ad Unit ID");
                return;
            }
            if (tpBanner != null) {
                Log.e(TAG, "Attempting to re-attach with existing TPBanner" + tpBanner);
                return;
            }
            Log.d(TAG, "Attaching TPBanner for " + unitIdAd);
            tpBanner = new TPBanner(mContex);
            // The listeners are set before loadAd so that callbacks triggered by the load are
            // already routed to sendEvent.
            tpBanner.setAdListener(getBannerAdListener);
            tpBanner.setAllAdLoadListener(getLoadAdEveryLayerListener);
            tpBanner.setDownloadListener(getDownloadListener);
            if (paramCustom != null) {
                tpBanner.setCustomParams(paramCustom);
            }
            if (paramCustomShow != null) {
                tpBanner.setCustomShowData(paramCustomShow);
            }
            tpBanner.loadAd(unitIdAd);
            // The banner is added only after loadAd, and it is then sized by the task that
            // requestLayout posts rather than by React.
            addView(tpBanner);
        }), 250);
    }

    /**
     * Safe to call repeatedly; when there is no banner yet, it only cancels a pending attachment.
     * Listeners are cleared before onDestroy, so later SDK callbacks are no longer routed through
     * sendEvent. Nulling the field allows a fresh banner to be attached afterwards.
     */
    public void onClose() {
        closeCount++;
        if (tpBanner != null) {
            Log.d(TAG, "Unmounting TPBanner: " + tpBanner);
            // The banner is removed from the hierarchy before onDestroy so that the view group no
            // longer holds a destroyed child.
            removeView(tpBanner);
            tpBanner.setDownloadListener(null);
            tpBanner.setAdListener(null);
            tpBanner.setAllAdLoadListener(null);
            tpBanner.onDestroy();
            tpBanner = null;
        }
    }
    @Override
    public void requestLayout() {
        super.requestLayout();
        // React Native does not lay out native child views itself, so the banner is
        // measured and laid out manually to fill this container.
        post(() -> {
            // This runs after the current pass, so getMeasuredWidth and getMeasuredHeight hold
            // this container's size. For example, a 320x50 container gives the banner exact 320x50
            // specs, laid out at origin 0,0. With no banner, the task does nothing.
            if (tpBanner != null) {
                tpBanner.measure(
                        View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.EXACTLY));
                tpBanner.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
            }
        });
    }
    public void sendEvent(String eventName, @Nullable WritableMap params) {
        // getId returns this view's React tag, which Utils.sendEventUI uses to address the event,
        // and the event name must be one exported by BannerAd. params may be null, as
        // onBannerRefreshed passes.
        final int viewId = getId();
        Utils.sendEventUI(mContex, viewId, eventName, params);
    }
    /**
     * Each callback puts ad info under adInfo and errors under adError, both converted by Utils,
     * and then emits an event named after the callback.
     */
    private BannerAdListener getBannerAdListener = new BannerAdListener() {
        @Override
        public void onAdLoaded(TPAdInfo tpAdInfo) {
            WritableMap map = Arguments.createMap();
            WritableMap maInfo = Utils.tpAdInfoToMap(tpAdInfo);
            map.putMap("adInfo", maInfo);
            sendEvent("onAdLoaded", map);

        }
        @Override
        public void onAdClicked(TPAdInfo tpAdInfo) {
            WritableMap map = Arguments.createMap();
            WritableMap maInfo = Utils.tpAdInfoToMap(tpAdInfo);
            map.putMap("adInfo", maInfo);
            sendEvent("onAdClicked", map);
        }

        @Override
        public void onAdImpression(TPAdInfo tpAdInfo) {
            WritableMap map = Arguments.createMap();
            WritableMap maInfo = Utils.tpAdInfoToMap(tpAdInfo);
            map.putMap("adInfo", maInfo);
            sendEvent("onAdImpression", map);
        }

        @Override
        public void onAdShowFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
            WritableMap map = Arguments.createMap();
            WritableMap maInfo = Utils.tpAdInfoToMap(tpAdInfo);
            map.putMap("adInfo", maInfo);
            WritableMap maError = Utils.tpErrorToMap(tpAdError);
            map.putMap("adError", maError);
            sendEvent("onAdShowFailed", map);
        }

        // Only an error is passed to this callback, so the event has adError but no adInfo.
        @Override
        public void onAdLoadFailed(TPAdError tpAdError) {
            WritableMap map = Arguments.createMap();
            WritableMap maError = Utils.tpErrorToMap(tpAdError);
            map.putMap("adError", maError);
            sendEvent("onAdLoadFailed", map);
        }

        @Override
        public void onAdClosed(TPAdInfo tpAdInfo) {
            WritableMap map = Arguments.createMap();
            WritableMap maInfo = Utils.tpAdInfoToMap(tpAdInfo);
            map.putMap("adInfo", maInfo);
            sendEvent("onAdClosed", map);
        }

        @Override
        public void onBannerRefreshed() {
            // No ad info accompanies a refresh, so null is sent as params.
            sendEvent("onBannerRefreshed", null);
        }
    };

    /**
     * Layer callbacks follow the same pattern. onAdStartLoad and onAdIsLoading receive only a unit
     * id string, sent as adUnitID, and onAdAllLoaded receives a flag, sent as success.
     */
    private LoadAdEveryLayerListener getLoadAdEveryLayerListener = new LoadAdEveryLayerListener() {
        @Override
        public void onAdAllLoaded(boolean b) {
            WritableMap map = Arguments.createMap();
            map.putBoolean("success", b);
            sendEvent("onAdAllLoaded", map);
        }
        @Override
        public void oneLayerLoadFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
            WritableMap map = Arguments.createMap();
            WritableMap maInfo = Utils.tpAdInfoToMap(tpAdInfo);
            map.putMap("adInfo", maInfo);
            WritableMap maError = Utils.tpErrorToMap(tpAdError);
            map.putMap("adError", maError);
            sendEvent("oneLayerLoadFailed", map);
        }

        @Override
        public void oneLayerLoaded(TPAdInfo tpAdInfo) {
            WritableMap map = Arguments.createMap();
            WritableMap maInfo = Utils.tpAdInfoToMap(tpAdInfo);
            map.putMap("adInfo", maInfo);
            sendEvent("oneLayerLoaded", map);
        }

        @Override
        public void onAdStartLoad(String s) {
            WritableMap map = Arguments.createMap();
            map.putString("adUnitID", s);
            sendEvent("onAdStartLoad", map);
        }

        @Override
        public void oneLayerLoadStart(TPAdInfo tpAdInfo) {
            WritableMap map = Arguments.createMap();
            WritableMap maInfo = Utils.tpAdInfoToMap(tpAdInfo);
            map.putMap("adInfo", maInfo);
            sendEvent("oneLayerLoadStart", map);
        }

        @Override
        public void onBiddingStart(TPAdInfo tpAdInfo) {
            WritableMap map = Arguments.createMap();
            WritableMap maInfo = Utils.tpAdInfoToMap(tpAdInfo);
            map.putMap("adInfo", maInfo);
            sendEvent("onBiddingStart", map);
        }
        @Override
        public void onBiddingEnd(TPAdInfo tpAdInfo, TPAdError tpAdError) {
            WritableMap map = Arguments.createMap();
            WritableMap maInfo = Utils.tpAdInfoToMap(tpAdInfo);
            map.putMap("adInfo", maInfo);
            WritableMap maError = Utils.tpErrorToMap(tpAdError);
            map.putMap("adError", maError);
            sendEvent("onBiddingEnd", map);
        }

        @Override
        public void onAdIsLoading(String s) {
            WritableMap map = Arguments.createMap();
            map.putString("adUnitID", s);
            sendEvent("onAdIsLoading", map);
        }
    };

    /**
     * Download callbacks copy their parameters under the keys l, l1, s and s1, plus p for the int
     * in onDownloadUpdate. The long values go through putDouble, which is exact only up to 2^53,
     * so 9007199254740993 arrives as 9007199254740992.
     */
    private DownloadListener getDownloadListener = new DownloadListener() {

        @Override
        public void onDownloadStart(TPAdInfo tpAdInfo, long l, long l1, String s, String s1) {
            WritableMap map = Arguments.createMap();
            WritableMap maInfo = Utils.tpAdInfoToMap(tpAdInfo);
            map.putMap("adInfo", maInfo);
            map.putDouble("l", l);
            map.putDouble("l1", l1);
            map.putString("s", s);
            map.putString("s1", s1);
            sendEvent("onDownloadStart", map);
        }

        @Override
        public void onDownloadUpdate(TPAdInfo tpAdInfo, long l, long l1, String s, String s1, int i) {

            WritableMap map = Arguments.createMap();
            WritableMap maInfo = Utils.tpAdInfoToMap(tpAdInfo);
            map.putMap("adInfo", maInfo);
            map.putDouble("l", l);
            map.putDouble("l1", l1);
            map.putString("s", s);
            map.putString("s1", s1);
            map.putInt("p", i);
            sendEvent("onDownloadUpdate", map);
        }

        @Override
        public void onDownloadPause(TPAdInfo tpAdInfo, long l, long l1, String s, String s1) {
            WritableMap map = Arguments.createMap();
            WritableMap maInfo = Utils.tpAdInfoToMap(tpAdInfo);
            map.putMap("adInfo", maInfo);
            map.putDouble("l", l);
            map.putDouble("l1", l1);
            map.putString("s", s);
            map.putString("s1", s1);
            sendEvent("onDownloadPause", map);
        }

        @Override
        public void onDownloadFinish(TPAdInfo tpAdInfo, long l, long l1, String s, String s1) {
            WritableMap map = Arguments.createMap();
            WritableMap maInfo = Utils.tpAdInfoToMap(tpAdInfo);
            map.putMap("adInfo", maInfo);
            map.putDouble("l", l);
            map.putDouble("l1", l1);
            map.putString("s", s);
            map.putString("s1", s1);
            sendEvent("onDownloadFinish", map);
        }

        @Override
        public void onDownloadFail(TPAdInfo tpAdInfo, long l, long l1, String s, String s1) {
            WritableMap map = Arguments.createMap();
            WritableMap maInfo = Utils.tpAdInfoToMap(tpAdInfo);
            map.putMap("adInfo", maInfo);
            map.putDouble("l", l);
            map.putDouble("l1", l1);
            map.putString("s", s);
            map.putString("s1", s1);
            sendEvent("onDownloadFail", map);
        }

        // onInstalled carries the same five parameters as the other download callbacks, and
        // BannerAd exports it under the same name.
        @Override
        public void onInstalled(TPAdInfo tpAdInfo, long l, long l1, String s, String s1) {
            WritableMap map = Arguments.createMap();
            WritableMap maInfo = Utils.tpAdInfoToMap(tpAdInfo);
            map.putMap("adInfo", maInfo);
            map.putDouble("l", l);
            map.putDouble("l1", l1);
            map.putString("s", s);
            map.putString("s1", s1);
            sendEvent("onInstalled", map);
        }
    };


}
