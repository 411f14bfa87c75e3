package com.dravonia.TPAd.NativeAd;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.dravonia.TPAd.Const;
import com.dravonia.TPAd.Utils;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.common.TPTaskManager;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNative;

/**
 * Bridge module that loads one TPNative at a time and shows it in a JavaScript layout through
 * TPReactAdRender; the SDK callbacks reach JavaScript as device events.
 */
public class NativeAdModule extends ReactContextBaseJavaModule {

  TPNative tpNative;
  ReactContext mContext;

  public NativeAdModule(ReactApplicationContext reactContext) {
    super(reactContext);
    mContext = reactContext;
  }

  @ReactMethod
  public void loadAd(String adUnitId) {
    tpNative = new TPNative(mContext, adUnitId);
    tpNative.setAdListener(getNativeAdListener);
    tpNative.loadAd();
  }

  /**
   * params holds the React tags of the layout group ("tp"), of its title text ("title") and of
   * its media image ("media"). The layout already stands in the React view tree, so no container
   * is given.
   */
  @ReactMethod
  public void showAd(ReadableMap params, String scenario) {
    if (tpNative == null) {
      Log.d(getName(), "not native instance");
      return;
    }
    TPTaskManager.getInstance().runOnMainThread(
        () -> tpNative.showAd(null, new TPReactAdRender(mContext, params), scenario));
  }

  private NativeAdListener getNativeAdListener = new NativeAdListener() {
    @Override
    public void onAdLoaded(TPAdInfo tpAdInfo) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      Utils.sendEvent(mContext, "onAdLoaded", params);
    }

    @Override
    public void onAdLoadFailed(TPAdError tpAdError) {
      WritableMap params = Arguments.createMap();
      params.putMap("adError", Utils.tpErrorToMap(tpAdError));
      Utils.sendEvent(mContext, "onAdLoadFailed", params);
    }

    @Override
    public void onAdImpression(TPAdInfo tpAdInfo) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      Utils.sendEvent(mContext, "onAdImpression", params);
    }
  };

  @Override
  public String getName() {
    return Const.TAG_NATIVE_AD;
  }
}
