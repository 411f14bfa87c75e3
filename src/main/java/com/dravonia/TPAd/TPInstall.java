/*
 * Exposes the TradPlus ad SDK's setup and privacy controls to JavaScript under the module name
 * TPInstallAd. JavaScript calls init with an app id, which registers the init and GDPR listeners
 * before starting the SDK; the other methods forward consent flags and cache or database settings
 * to the SDK, or resolve a promise with a value read from it. SDK callbacks reach JavaScript as
 * named device events, each built inside TPTaskManager.runOnMainThread and sent through
 * Utils.sendEvent. The constructor writes the newest instance and its context into statics that
 * every instance shares.
 */
package com.dravonia.TPAd;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.common.TPPrivacyManager;
import com.tradplus.ads.base.common.TPTaskManager;
import com.tradplus.ads.core.GlobalImpressionManager;
import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.meditaiton.utils.ImportSDKUtil;

public class TPInstall extends ReactContextBaseJavaModule {

    /**
     * Each constructor call overwrites this, so it holds the most recently built module;
     * getInsatnce returns null before any construction.
     */
    public static TPInstall instance;

    public static synchronized TPInstall getInsatnce() {
        return instance;
    }

    /**
     * Static, so all instances share the context from the latest constructor call; the listeners
     * cast it to ReactContext when they emit events.
     */
    private static ReactContext mContext;

    /**
     * Falls back to this module's own application context only while the static is still null;
     * once any instance is built, the static is used.
     */
    private Context getContext() {
        if (mContext == null) {
            return getReactApplicationContext();
        }
        return mContext;
    }

    public TPInstall(ReactApplicationContext reactContext) {
        super(reactContext);
        instance = this;
        mContext = reactContext;
    }

    @Override
    public String getName() {
        return "TPInstallAd";
    }

    /**
     * Registered by init; it sends tp_init with success set to true. No failure event is sent from
     * this listener.
     */
    private TradPlusSdk.TradPlusInitListener getTPInitListener = new TradPlusSdk.TradPlusInitListener() {
        @Override
        public void onInitSuccess() {
            TPTaskManager.getInstance().runOnMainThread(() -> {
                WritableMap params = Arguments.createMap();
                params.putBoolean("success", true);
                Utils.sendEvent((ReactContext) getContext(), "tp_init", params);
            });
        }
    };

    /**
     * Registered by init together with the init listener; it sends the SDK's message string as
     * msg, under tp_gdpr_success or tp_gdpr_failed.
     */
    private TradPlusSdk.TPGDPRListener getTPGDPRListener = new TradPlusSdk.TPGDPRListener() {
        @Override
        public void success(String s) {
            TPTaskManager.getInstance().runOnMainThread(() -> {
                WritableMap params = Arguments.createMap();
                params.putString("msg", s);
                Utils.sendEvent((ReactContext) getContext(), "tp_gdpr_success", params);
            });
        }

        @Override
        public void failed(String s) {
            TPTaskManager.getInstance().runOnMainThread(() -> {
                WritableMap params = Arguments.createMap();
                params.putString("msg", s);
                Utils.sendEvent((ReactContext) getContext(), "tp_gdpr_failed", params);
            });
        }
    };

    /**
     * Installed only when JavaScript calls setGlobalImpressionListener. Each impression's info is
     * flattened by Utils.tpAdInfoToMap into string fields under adInfo.
     */
    private GlobalImpressionManager.GlobalImpressionListener getTPGlobalImpressionListener = new GlobalImpressionManager.GlobalImpressionListener() {
        @Override
        public void onImpressionSuccess(TPAdInfo tpAdInfo) {
            TPTaskManager.getInstance().runOnMainThread(() -> {
                WritableMap params = Arguments.createMap();
                params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
                Utils.sendEvent((ReactContext) getContext(), "tp_global_impression", params);
            });
        }
    };

    /**
     * Passed to the SDK by showGDPRDialog; the integer result goes to JavaScript unchanged as
     * level.
     */
    private TradPlusSdk.TPGDPRAuthListener getTPGDPRAuthListener = new TradPlusSdk.TPGDPRAuthListener() {
        @Override
        public void onAuthResult(int i) {
            TPTaskManager.getInstance().runOnMainThread(() -> {
                WritableMap params = Arguments.createMap();
                params.putInt("level", i);
                Utils.sendEvent((ReactContext) getContext(), "tp_gdpr_auth", params);
            });
        }
    };


    /**
     * Used by currentAreaMethonCall. On success it sends three booleans, iseu, iscn and isca; on
     * failure it sends tp_region_failed with an empty map.
     */
    private TPPrivacyManager.OnPrivacyRegionListener getOnPrivacyRegionListener = new TPPrivacyManager.OnPrivacyRegionListener() {
        @Override
        public void onSuccess(boolean isEu, boolean isCn, boolean isCa) {
            TPTaskManager.getInstance().runOnMainThread(() -> {
                WritableMap params = Arguments.createMap();
                params.putBoolean("iseu", isEu);
                params.putBoolean("iscn", isCn);
                params.putBoolean("isca", isCa);
                Utils.sendEvent((ReactContext) getContext(), "tp_region_success", params);
            });
        }

        @Override
        public void onFailed() {
            TPTaskManager.getInstance().runOnMainThread(() -> {
                WritableMap params = Arguments.createMap();
                Utils.sendEvent((ReactContext) getContext(), "tp_region_failed", params);
            });
        }
    };

    /**
     * Empty bodies are enough: the JavaScript event emitter calls addListener and removeListeners
     * when subscriptions change, and events here are sent whether or not anyone listens.
     */
    @ReactMethod
    public void addListener(String eventName) {

    }

    @ReactMethod
    public void removeListeners(Integer count) {

    }

    @ReactMethod
    public void init(String appId) {
        // A null or empty appId logs an error and returns before any listener is registered, so no
        // tp_init event follows.
        if (TextUtils.isEmpty(appId)) {
            Log.e(getName(), "init not success, field check appId");
            return;
        }
        // Both listeners are set before initSdk starts, so a callback the SDK raises during
        // initialisation already has a receiver.
        TradPlusSdk.setTradPlusInitListener(getTPInitListener);
        TradPlusSdk.setGDPRListener(getTPGDPRListener);
        TradPlusSdk.initSdk(getContext(), appId);
    }

    @ReactMethod
    public void clearCache(String adUnitID) {
        TradPlusSdk.clearCache(adUnitID);
    }

    @ReactMethod
    public void setSettingDataParam(ReadableMap params) {
        // toHashMap turns the JavaScript object into Java maps and lists, which go to the SDK as
        // they are; a null params would throw here.
        TradPlusSdk.setSettingDataParam(params.toHashMap());
    }

    @ReactMethod
    public void showGDPRDialog(String hashcode) {
        // hashcode passes through untouched; the user's choice comes back through tp_gdpr_auth.
        TradPlusSdk.showUploadDataNotifyDialog(getContext(), getTPGDPRAuthListener, hashcode);
    }

    @ReactMethod
    public void setGlobalImpressionListener() {
        TradPlusSdk.setGlobalImpressionListener(getTPGlobalImpressionListener);
    }

    @ReactMethod
    public void setFirstShowGDPR(Boolean params) {
        TradPlusSdk.setIsFirstShowGDPR(getContext(), params);
    }

    @ReactMethod
    public void isFirstShowGDPR(Promise promise) {
        promise.resolve(TradPlusSdk.isFirstShowGDPR(getContext()));
    }

    @ReactMethod
    public void setPrivacyUserAgreeMethonCall(Boolean userAgree) {
        TradPlusSdk.setPrivacyUserAgree(userAgree);
    }

    @ReactMethod
    public void setOpenPersonalizedAdMethonCall(Boolean isShow) {
        TradPlusSdk.setOpenPersonalizedAd(isShow);
    }

    @ReactMethod
    public void isOpenPersonalizedAd(Promise promise) {
        promise.resolve(TradPlusSdk.isOpenPersonalizedAd());
    }

    @ReactMethod
    public void setMaxDatabaseSize(Double maxPreload) {
        // JavaScript numbers arrive as Double, and longValue drops the fraction: 12.9 becomes 12.
        // A null argument throws when longValue is called.
        long size = maxPreload.longValue();
        TradPlusSdk.setMaxDatabaseSize(size);
    }

    @ReactMethod
    public void currentAreaMethonCall() {
        // The result comes back only through getOnPrivacyRegionListener, as tp_region_success or
        // tp_region_failed.
        TradPlusSdk.checkCurrentArea(getContext(), getOnPrivacyRegionListener);
    }

    @ReactMethod
    public void setCOPPAMethonCall(Boolean isAgeRestrictedUser) {
        TradPlusSdk.setCOPPAIsAgeRestrictedUser(getContext(), isAgeRestrictedUser);
    }

    @ReactMethod
    public void isCOPPAAgeRestrictedUser(Promise promise) {
        int isAge = TradPlusSdk.isCOPPAAgeRestrictedUser(getContext());
        // The SDK value is inverted before it reaches JavaScript: 1 resolves as 0, and any other
        // value, such as 0 or 2, resolves as 1.
        promise.resolve(isAge == 1 ? 0 : 1);
    }

    @ReactMethod
    public void setCCPAMethonCall(Boolean activity) {
        TradPlusSdk.setCCPADoNotSell(getContext(), activity);
    }

    @ReactMethod
    public void isCCPADoNotSell(Promise promise) {
        int canSell = TradPlusSdk.isCCPADoNotSell(getContext());
        // The same inversion as the COPPA getter: an SDK result of 1 resolves 0, anything else
        // resolves 1.
        promise.resolve(canSell == 1 ? 0 : 1);
    }

    @ReactMethod
    public void setGDPRMethonCall(Boolean gdpr) {
        // true is sent as 1 and false as 0; a null Boolean throws when unboxed for the ternary.
        TradPlusSdk.setGDPRDataCollection(getContext(), gdpr ? 1 : 0);
    }

    @ReactMethod
    public void getGDPRMethonCall(Promise promise) {
        // Resolves the SDK's stored value as is, with none of the inversion the COPPA and CCPA
        // getters apply.
        promise.resolve(TradPlusSdk.getGDPRDataCollection(getContext()));
    }

    @ReactMethod
    public void setLGPDMethonCall(Boolean lgpd) {
        // The mapping runs opposite to setGDPRMethonCall: true is sent as 0 and false as 1.
        TradPlusSdk.setLGPDConsent(getContext(), lgpd ? 0 : 1);
    }

    @ReactMethod
    public void getLGPDMethonCall(Promise promise) {
        promise.resolve(TradPlusSdk.getLGPDConsent(getContext()));
    }

    @ReactMethod
    private void getSdkVersion(Promise promise) {
        promise.resolve(TradPlusSdk.getSdkVersion());
    }

    @ReactMethod
    public void setOpenDelayLoadAds(Boolean delayed) {
        TradPlusSdk.setOpenDelayLoadAds(delayed);
    }

    @ReactMethod
    public void openTradPlusTool(String orientation) {
        try {
            // getCurrentActivity may be null when no activity is in front; any Throwable from the
            // test tools is printed and swallowed, so it does not reach the bridge.
            ImportSDKUtil.getInstance().showTestTools(getCurrentActivity(), orientation);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
