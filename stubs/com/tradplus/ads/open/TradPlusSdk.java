/*
 * Stand-in for the TradPlus ad SDK, which no registry serves: only the members that this app
 * calls, doing the work from their inputs.
 */
package com.tradplus.ads.open;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.common.TPPrivacyManager;
import com.tradplus.ads.core.GlobalImpressionManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SDK set-up and privacy settings. The privacy values are kept in the app's SharedPreferences;
 * the region comes from the device locale's country.
 */
public class TradPlusSdk {
    public interface TradPlusInitListener {
        void onInitSuccess();
    }

    public interface TPGDPRListener {
        void success(String msg);

        void failed(String msg);
    }

    public interface TPGDPRAuthListener {
        void onAuthResult(int level);
    }

    /** Ads loaded and not yet shown, by ad unit id. */
    public static final Map<String, TPAdInfo> loadedAds = new ConcurrentHashMap<>();

    private static final Set<String> EU = new HashSet<>(Arrays.asList("AT", "BE", "BG", "HR", "CY",
            "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL",
            "PL", "PT", "RO", "SK", "SI", "ES", "SE"));

    private static TradPlusInitListener initListener;
    private static TPGDPRListener gdprListener;
    private static String appId;
    private static Map<String, Object> settingDataParam;
    private static boolean privacyUserAgree;
    private static boolean openPersonalizedAd = true;
    private static boolean openDelayLoadAds;
    private static long maxDatabaseSize;

    public static void setTradPlusInitListener(TradPlusInitListener listener) {
        initListener = listener;
    }

    public static void setGDPRListener(TPGDPRListener listener) {
        gdprListener = listener;
    }

    public static void initSdk(Context context, String appId) {
        TradPlusSdk.appId = appId;
        if (initListener != null) {
            initListener.onInitSuccess();
        }
        if (gdprListener != null) {
            String country = Locale.getDefault().getCountry();
            if (country.isEmpty()) {
                gdprListener.failed("the device locale names no country");
            } else {
                gdprListener.success(country);
            }
        }
    }

    public static void checkCurrentArea(Context context, TPPrivacyManager.OnPrivacyRegionListener listener) {
        String country = Locale.getDefault().getCountry();
        if (country.isEmpty()) {
            listener.onFailed();
        } else {
            listener.onSuccess(EU.contains(country), "CN".equals(country), "US".equals(country));
        }
    }

    public static void clearCache(String adUnitId) {
        loadedAds.remove(adUnitId);
    }

    public static void setSettingDataParam(Map<String, Object> params) {
        settingDataParam = params;
    }

    /** A consent dialog that names the url; the tapped button's level is stored and reported. */
    public static void showUploadDataNotifyDialog(Context context, TPGDPRAuthListener listener, String url) {
        new AlertDialog.Builder(context)
                .setMessage("Ads may use your data to be personalized. See " + url)
                .setPositiveButton("Agree", (dialog, which) -> onAuth(context, listener, 1))
                .setNegativeButton("Disagree", (dialog, which) -> onAuth(context, listener, 0))
                .show();
    }

    private static void onAuth(Context context, TPGDPRAuthListener listener, int level) {
        setGDPRDataCollection(context, level);
        listener.onAuthResult(level);
    }

    public static void setGlobalImpressionListener(GlobalImpressionManager.GlobalImpressionListener listener) {
        GlobalImpressionManager.listener = listener;
    }

    private static SharedPreferences privacy(Context context) {
        return context.getSharedPreferences("tradplus_privacy", Context.MODE_PRIVATE);
    }

    public static void setIsFirstShowGDPR(Context context, boolean firstShow) {
        privacy(context).edit().putBoolean("first_show_gdpr", firstShow).apply();
    }

    public static boolean isFirstShowGDPR(Context context) {
        return privacy(context).getBoolean("first_show_gdpr", false);
    }

    /** Age restricted: 1, not: 0, never set: -1. */
    public static void setCOPPAIsAgeRestrictedUser(Context context, boolean isAgeRestrictedUser) {
        privacy(context).edit().putInt("coppa", isAgeRestrictedUser ? 1 : 0).apply();
    }

    public static int isCOPPAAgeRestrictedUser(Context context) {
        return privacy(context).getInt("coppa", -1);
    }

    /** Do not sell: 1, may sell: 0, never set: -1. */
    public static void setCCPADoNotSell(Context context, boolean doNotSell) {
        privacy(context).edit().putInt("ccpa", doNotSell ? 1 : 0).apply();
    }

    public static int isCCPADoNotSell(Context context) {
        return privacy(context).getInt("ccpa", -1);
    }

    public static void setGDPRDataCollection(Context context, int level) {
        privacy(context).edit().putInt("gdpr", level).apply();
    }

    public static int getGDPRDataCollection(Context context) {
        return privacy(context).getInt("gdpr", -1);
    }

    public static void setLGPDConsent(Context context, int consent) {
        privacy(context).edit().putInt("lgpd", consent).apply();
    }

    public static int getLGPDConsent(Context context) {
        return privacy(context).getInt("lgpd", -1);
    }

    public static void setPrivacyUserAgree(boolean userAgree) {
        privacyUserAgree = userAgree;
    }

    public static void setOpenPersonalizedAd(boolean open) {
        openPersonalizedAd = open;
    }

    public static boolean isOpenPersonalizedAd() {
        return openPersonalizedAd;
    }

    public static void setMaxDatabaseSize(long size) {
        maxDatabaseSize = size;
    }

    public static void setOpenDelayLoadAds(boolean delayed) {
        openDelayLoadAds = delayed;
    }

    /**
     * This stub returns a fixed string, whereas the SDK reports the version it actually is.
     */
    public static String getSdkVersion() {
        return "stand-in-1.0";
    }
}
