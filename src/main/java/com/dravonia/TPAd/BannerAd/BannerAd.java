/*
 * Exposes the banner to React Native as the native component TPBannerAd, with each mounted
 * instance backed by its own BannerAdLayout. The adUnitId, customParams and customShowParams props
 * are passed straight to the layout's setters, and the layout decides when each takes effect.
 * Events the layout emits are registered here as direct events, each under its own name. The close
 * command and the dropping of a view both end in BannerAdLayout.onClose.
 */
package com.dravonia.TPAd.BannerAd;

import android.util.Log;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class BannerAd extends SimpleViewManager<BannerAdLayout> {
    /**
     * This must match the name JavaScript uses to require the native component, because getName
     * returns it.
     */
    public static final String NAME = "TPBannerAd";

    /**
     * React Native calls this once per mounted component, so each JS banner gets its own layout
     * and, after attachment, its own TPBanner.
     */
    @Override
    protected BannerAdLayout createViewInstance(ThemedReactContext reactContext) {
        return new BannerAdLayout(reactContext);
    }
    /**
     * React calls these setters with each new prop value, and all three only hand the value to the
     * layout, which decides when it is used.
     */
    @ReactProp(name = "adUnitId")
    public void setAdUnitId(BannerAdLayout view, String adUnitId) {
        view.setUnitId(adUnitId);
    }
    @ReactProp(name = "customParams")
    public void setCustomParams(BannerAdLayout view, ReadableMap params) {
        view.setCustomParams(params);
    }
    @ReactProp(name = "customShowParams")
    public void setCustomShowParams(BannerAdLayout view, ReadableMap params) {
        view.setCustomShowData(params);
    }

    /**
     * The base class sees the command first. After that only "banner_close_ad" is acted on, and
     * any other id is just logged. After a close, no banner is shown again until setUnitId runs
     * once more.
     */
    @Override
    public void receiveCommand(BannerAdLayout root, String commandId, ReadableArray args) {
        super.receiveCommand(root, commandId, args);
        switch (commandId) {
            case "banner_close_ad":
                root.onClose();
                break;
            default:
                Log.e(getName(), "not method");
                break;
        }
    }
    /**
     * Each key equals its registrationName, so a layout event reaches the JS prop of the same
     * name. All 21 names that BannerAdLayout passes to sendEvent appear here, and a new event
     * needs an entry in both places or it is not delivered as a prop.
     */
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.<String, Object>builder()
                .put("onAdLoaded",
                        MapBuilder.of("registrationName", "onAdLoaded"))
                .put("onAdClicked",
                        MapBuilder.of("registrationName", "onAdClicked"))
                .put("onAdImpression",
                        MapBuilder.of("registrationName", "onAdImpression"))
                .put("onAdShowFailed",
                        MapBuilder.of("registrationName", "onAdShowFailed"))
                .put("onAdLoadFailed",
                        MapBuilder.of("registrationName", "onAdLoadFailed"))
                .put("onAdClosed",
                        MapBuilder.of("registrationName", "onAdClosed"))
                .put("onBannerRefreshed",
                        MapBuilder.of("registrationName", "onBannerRefreshed"))
                .put("onAdAllLoaded",
                        MapBuilder.of("registrationName", "onAdAllLoaded"))
                .put("oneLayerLoadFailed",
                        MapBuilder.of("registrationName", "oneLayerLoadFailed"))

                .put("oneLayerLoaded",
                        MapBuilder.of("registrationName", "oneLayerLoaded"))
                .put("onAdStartLoad",
                        MapBuilder.of("registrationName", "onAdStartLoad"))
                .put("oneLayerLoadStart",
                        MapBuilder.of("registrationName", "oneLayerLoadStart"))
                .put("onBiddingStart",
                        MapBuilder.of("registrationName", "onBiddingStart"))
                .put("onBiddingEnd",
                        MapBuilder.of("registrationName", "onBiddingEnd"))

                .put("onAdIsLoading",
                        MapBuilder.of("registrationName", "onAdIsLoading"))
                .put("onDownloadStart",
                        MapBuilder.of("registrationName", "onDownloadStart"))
                .put("onDownloadUpdate",
                        MapBuilder.of("registrationName", "onDownloadUpdate"))
                .put("onDownloadPause",
                        MapBuilder.of("registrationName", "onDownloadPause"))
                .put("onDownloadFinish",
                        MapBuilder.of("registrationName", "onDownloadFinish"))

                .put("onDownloadFail",
                        MapBuilder.of("registrationName", "onDownloadFail"))
                .put("onInstalled",
                        MapBuilder.of("registrationName", "onInstalled"))
                .build();
    }
    @Override
    public void onDropViewInstance(BannerAdLayout view) {
        // The banner and its listeners are released before the view is dropped; when no banner was
        // created yet, onClose cancels its pending attachment.
        view.onClose();
        super.onDropViewInstance(view);
    }
    @Override
    public String getName() {
        return NAME;
    }
}
