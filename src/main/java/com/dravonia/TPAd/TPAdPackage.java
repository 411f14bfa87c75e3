/*
 * Registers the ad bridge with React Native, which calls createNativeModules and
 * createViewManagers on this package to get the modules and view managers it exposes. Building
 * TPInstall here also fills that class's static instance and context, so its event listeners rely
 * on this registration having run. Each call makes new objects; nothing is cached between calls.
 */
package com.dravonia.TPAd;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dravonia.TPAd.BannerAd.BannerAd;
import com.dravonia.TPAd.Base.Base;
import com.dravonia.TPAd.Base.Manager;
import com.dravonia.TPAd.Base.Media;
import com.dravonia.TPAd.NativeAd.NativeAd;
import com.dravonia.TPAd.NativeAd.NativeAdModule;
import com.dravonia.TPAd.RewardAd.RewardAd;

import java.util.ArrayList;
import java.util.List;

/**
 * TPInstall, RewardAd and NativeAdModule are exposed as JavaScript modules; BannerAd, Base,
 * Manager, Media and NativeAd are registered as view managers.
 */
public class TPAdPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new TPInstall(reactApplicationContext));
        modules.add(new RewardAd(reactApplicationContext));
        modules.add(new NativeAdModule(reactApplicationContext));
        return modules;
    }
    // 原生组件
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        // View managers are built without a context, unlike the modules above, because the
        // framework supplies one when it creates each view.
        List<ViewManager> modules = new ArrayList<>();
        modules.add(new BannerAd());
        modules.add(new Base());
        modules.add(new Manager());
        modules.add(new Media());
        modules.add(new NativeAd());
        return modules;
    }
}
