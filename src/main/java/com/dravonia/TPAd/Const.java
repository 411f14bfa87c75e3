/*
 * String constants: a debug name plus one log tag each for the base view, manager, media, native,
 * install, reward and banner ad components.
 */
package com.dravonia.TPAd;

public class Const {

    public static final String DEBUG_NAME = "TPAd";

    public static final String TAG_BASE = "TPBase";
    public static final String TAG_MANAGER_BASE = "TPBaseManager";
    public static final String TAG_MEDIA_BASE = "TPBaseMedia";

    public static final String TAG_NATIVE_AD = "TPNativeAd";
    public static final String TAG_INSTALL_AD = "TPInstallAd";
    public static final String TAG_REWARD_AD = "TPRewardAd";
    public static final String TAG_BANNER_AD = "TPBannerAd";

}
