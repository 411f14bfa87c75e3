/*
 * Exposes one reward-video ad instance to JavaScript as the native module "TPRewardAd". init must
 * run first: it destroys any earlier instance, creates a new one for the given ad unit and
 * attaches four listeners. Every other method acts on that current instance. Before init, each of
 * them only logs, except isReady, which also rejects its promise. Each SDK callback is turned into
 * a fresh WritableMap and sent to JavaScript as an event named after the callback, so scripts
 * subscribe by those names.
 */
package com.dravonia.TPAd.RewardAd;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.dravonia.TPAd.Utils;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.DownloadListener;
import com.tradplus.ads.open.LoadAdEveryLayerListener;
import com.tradplus.ads.open.RewardAdExListener;
import com.tradplus.ads.open.reward.RewardAdListener;
import com.tradplus.ads.open.reward.TPReward;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RewardAd extends ReactContextBaseJavaModule {

  /**
   * The single instance that every bridge method acts on; it stays null until init runs and is
   * replaced on each later init.
   */
  TPReward tpRewardAd;
  private Map<String, TPReward> mTPReward = new ConcurrentHashMap<>();
  /**
   * The application context. It supplies the activity at creation time and is the target of every
   * Utils.sendEvent call.
   */
  ReactContext mContext;

  public RewardAd(ReactApplicationContext reactContext) {
    super(reactContext);
    mContext = reactContext;
  }

  /**
   * Each call creates a new instance, even for an id that was used before. The previous instance
   * is destroyed and never reused.
   */
  @ReactMethod
  public void init(String id) {
    this.tpRewardAd = getOrCreateReward(id);
  }

  /**
   * Load results are not returned here. They arrive only as events such as onAdLoaded or
   * onAdFailed from the listeners below.
   */
  @ReactMethod
  public void loadAd() {
    if (tpRewardAd == null) {
      Log.d(getName(), "not reward instance");
      return;
    }
    this.tpRewardAd.loadAd();
  }

  /**
   * toHashMap turns the JS object into a Java HashMap, with nested objects and arrays becoming
   * maps and lists, before it is handed to the instance.
   */
  @ReactMethod
  public void setCustomParams(ReadableMap map) {
    if (tpRewardAd == null) {
      Log.d(getName(), "not reward instance");
      return;
    }
    tpRewardAd.setCustomParams(map.toHashMap());
  }

  /**
   * Passes the scenario id straight to the current instance; before init it logs and does nothing.
   */
  @ReactMethod
  public void entryAdScenario(String placementId) {
    if (tpRewardAd == null) {
      Log.d(getName(), "not reward instance");
      return ;
    }
    tpRewardAd.entryAdScenario(placementId);
  }


  /**
   * The promise is settled on both paths: it rejects with code "failed" before init and otherwise
   * resolves with the instance's readiness boolean.
   */
  @ReactMethod
  public void isReady(Promise promise) {
    if (tpRewardAd == null) {
      Log.d(getName(), "not reward instance");
      promise.reject("failed", "not reward instance");
      return;
    }
    promise.resolve(tpRewardAd.isReady());
  }

  /**
   * Uses the activity current at show time, which may differ from the one the instance was created
   * with in init.
   */
  @ReactMethod
  public void showAd(String scenario) {
    if (tpRewardAd == null) {
      Log.d(getName(), "not reward instance");
      return;
    }
    tpRewardAd.showAd(getCurrentActivity(), scenario);
  }

  /**
   * Converts the JS object the same way setCustomParams does, then passes it to the instance for
   * use at show time.
   */
  @ReactMethod
  public void setCustomShowData(ReadableMap map) {
    if (tpRewardAd == null) {
      Log.d(getName(), "not reward instance");
      return;
    }
    tpRewardAd.setCustomShowData(map.toHashMap());
  }

  /**
   * The bridge delivers the flag as a boxed Boolean, which is passed unchanged to the current
   * instance.
   */
  @ReactMethod
  public void setAutoLoadCallback(Boolean bool) {
    if (tpRewardAd == null) {
      Log.d(getName(), "not reward instance");
      return;
    }
    tpRewardAd.setAutoLoadCallback(bool);
  }

  /**
   * Despite the name, this always creates: it first destroys and clears any existing instance,
   * then builds a new one. All four listener fields are attached before the instance is returned,
   * so they are in place before any loadAd call.
   */
  private TPReward getOrCreateReward(String adUnitId) {

    if (tpRewardAd != null) {
      tpRewardAd.onDestroy();
      tpRewardAd = null;
    }

    // The instance is bound to whatever activity is current when init runs.
    TPReward instance = new TPReward(mContext.getCurrentActivity(), adUnitId);
    instance.setAdListener(getRewardAdListener);
    instance.setAllAdLoadListener(getLoadAdEveryLayerListener);
    instance.setRewardAdExListener(getRewardAdExListener);
    instance.setDownloadListener(getDownloadListener);
    Log.v(getName(), "createReward adUnitId: " + adUnitId);

    return instance;
  }

  /**
   * Main lifecycle callbacks. Each one sends a map holding adInfo, plus adError where one is
   * given. For example, onAdReward emits the event "onAdReward" with the payload {adInfo: ...}.
   */
  private RewardAdListener getRewardAdListener = new RewardAdListener() {
    @Override
    public void onAdLoaded(TPAdInfo tpAdInfo) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      // Utils.sendEvent delivers the map to JavaScript under this event name. Every callback in
      // this class follows the same pattern.
      Utils.sendEvent(mContext, "onAdLoaded", params);
    }

    @Override
    public void onAdClicked(TPAdInfo tpAdInfo) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      Utils.sendEvent(mContext, "onAdClicked", params);
    }

    @Override
    public void onAdImpression(TPAdInfo tpAdInfo) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      Utils.sendEvent(mContext, "onAdImpression", params);
    }

    @Override
    public void onAdFailed(TPAdError tpAdError) {
      WritableMap params = Arguments.createMap();
      params.putMap("adError", Utils.tpErrorToMap(tpAdError));
      Utils.sendEvent(mContext, "onAdFailed", params);
    }

    @Override
    public void onAdClosed(TPAdInfo tpAdInfo) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      Utils.sendEvent(mContext, "onAdClosed", params);
    }

    @Override
    public void onAdReward(TPAdInfo tpAdInfo) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      Utils.sendEvent(mContext, "onAdReward", params);
    }

    @Override
    public void onAdVideoStart(TPAdInfo tpAdInfo) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      Utils.sendEvent(mContext, "onAdVideoStart", params);
    }

    @Override
    public void onAdVideoEnd(TPAdInfo tpAdInfo) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      Utils.sendEvent(mContext, "onAdVideoEnd", params);
    }

    // The only event from this listener that carries both adInfo and adError.
    @Override
    public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      params.putMap("adError", Utils.tpErrorToMap(tpAdError));
      Utils.sendEvent(mContext, "onAdVideoError", params);
    }
  };

  /**
   * Callbacks that track load progress layer by layer. The callbacks that receive a string send it
   * under "adUnitID" instead of an adInfo map.
   */
  private LoadAdEveryLayerListener getLoadAdEveryLayerListener = new LoadAdEveryLayerListener() {
    @Override
    public void onAdAllLoaded(boolean b) {
      WritableMap params = Arguments.createMap();
      params.putBoolean("success", b);
      Utils.sendEvent(mContext, "onAdAllLoaded", params);
    }

    @Override
    public void oneLayerLoadFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      params.putMap("adError", Utils.tpErrorToMap(tpAdError));
      Utils.sendEvent(mContext, "oneLayerLoadFailed", params);
    }

    @Override
    public void oneLayerLoaded(TPAdInfo tpAdInfo) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      Utils.sendEvent(mContext, "oneLayerLoaded", params);
    }

    @Override
    public void onAdStartLoad(String s) {
      WritableMap params = Arguments.createMap();
      // The key is spelled "adUnitID", which the JS side must match exactly.
      params.putString("adUnitID", s);
      Utils.sendEvent(mContext, "onAdStartLoad", params);
    }

    @Override
    public void oneLayerLoadStart(TPAdInfo tpAdInfo) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      Utils.sendEvent(mContext, "oneLayerLoadStart", params);
    }

    @Override
    public void onBiddingStart(TPAdInfo tpAdInfo) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      Utils.sendEvent(mContext, "onBiddingStart", params);
    }

    @Override
    public void onBiddingEnd(TPAdInfo tpAdInfo, TPAdError tpAdError) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      params.putMap("adError", Utils.tpErrorToMap(tpAdError));
      Utils.sendEvent(mContext, "onBiddingEnd", params);
    }

    @Override
    public void onAdIsLoading(String s) {
      WritableMap params = Arguments.createMap();
      params.putString("adUnitID", s);
      Utils.sendEvent(mContext, "onAdIsLoading", params);
    }
  };

  /**
   * Callbacks for replays of the reward video. Each one forwards only adInfo, under an event name
   * containing "Again".
   */
  private RewardAdExListener getRewardAdExListener = new RewardAdExListener() {
    @Override
    public void onAdAgainImpression(TPAdInfo tpAdInfo) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      Utils.sendEvent(mContext, "onAdAgainImpression", params);
    }

    @Override
    public void onAdAgainVideoStart(TPAdInfo tpAdInfo) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      Utils.sendEvent(mContext, "onAdAgainVideoStart", params);
    }

    @Override
    public void onAdAgainVideoEnd(TPAdInfo tpAdInfo) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      Utils.sendEvent(mContext, "onAdAgainVideoEnd", params);
    }

    @Override
    public void onAdAgainVideoClicked(TPAdInfo tpAdInfo) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      Utils.sendEvent(mContext, "onAdAgainVideoClicked", params);
    }

    @Override
    public void onAdPlayAgainReward(TPAdInfo tpAdInfo) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      Utils.sendEvent(mContext, "onAdPlayAgainReward", params);
    }
  };
  /**
   * Callbacks for download progress. The two long values are sent as doubles, because WritableMap
   * has no long type; doubles stay exact up to 2^53, which is 9007199254740992. Payload keys keep
   * the argument names "l", "l1", "s" and "s1".
   */
  private DownloadListener getDownloadListener = new DownloadListener() {
    @Override
    public void onDownloadStart(TPAdInfo tpAdInfo, long l, long l1, String s, String s1) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      params.putDouble("l", l);
      params.putDouble("l1", l1);
      params.putString("s", s);
      params.putString("s1", s1);
      Utils.sendEvent(mContext, "onDownloadStart", params);
    }

    // The only download event that also sends an int, stored under the key "p".
    @Override
    public void onDownloadUpdate(TPAdInfo tpAdInfo, long l, long l1, String s, String s1, int i) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      params.putDouble("l", l);
      params.putDouble("l1", l1);
      params.putString("s", s);
      params.putString("s1", s1);
      params.putInt("p", i);
      Utils.sendEvent(mContext, "onDownloadUpdate", params);
    }

    @Override
    public void onDownloadPause(TPAdInfo tpAdInfo, long l, long l1, String s, String s1) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      params.putDouble("l", l);
      params.putDouble("l1", l1);
      params.putString("s", s);
      params.putString("s1", s1);
      Utils.sendEvent(mContext, "onDownloadPause", params);
    }

    @Override
    public void onDownloadFinish(TPAdInfo tpAdInfo, long l, long l1, String s, String s1) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      params.putDouble("l", l);
      params.putDouble("l1", l1);
      params.putString("s", s);
      params.putString("s1", s1);
      Utils.sendEvent(mContext, "onDownloadFinish", params);
    }

    @Override
    public void onDownloadFail(TPAdInfo tpAdInfo, long l, long l1, String s, String s1) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      params.putDouble("l", l);
      params.putDouble("l1", l1);
      params.putString("s", s);
      params.putString("s1", s1);
      Utils.sendEvent(mContext, "onDownloadFail", params);
    }

    @Override
    public void onInstalled(TPAdInfo tpAdInfo, long l, long l1, String s, String s1) {
      WritableMap params = Arguments.createMap();
      params.putMap("adInfo", Utils.tpAdInfoToMap(tpAdInfo));
      params.putDouble("l", l);
      params.putDouble("l1", l1);
      params.putString("s", s);
      params.putString("s1", s1);
      Utils.sendEvent(mContext, "onInstalled", params);
    }
  };

  /**
   * The name JavaScript uses to find this module through NativeModules; it is also the tag on
   * every log line in this class.
   */
  @Override
  public String getName() {
    return "TPRewardAd";
  }

  /**
   * React Native's NativeEventEmitter calls this when a JS subscription is added. Events are
   * emitted whether or not anyone subscribes, so nothing needs to be tracked here.
   */
  @ReactMethod
  public void addListener(String eventName) {
    // Intentionally empty.
  }

  /**
   * The counterpart of addListener, present so that JS unsubscribe calls reach a real method.
   */
  @ReactMethod
  public void removeListeners(Integer count) {
    // Intentionally empty.
  }

}
