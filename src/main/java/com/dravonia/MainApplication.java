/*
 * Serves as both the Android application and React Native's host. The anonymous ReactNativeHost
 * field fixes the package list, the JavaScript entry module and whether developer support is on.
 * onCreate asks that host for its instance manager, which ReactNativeHost creates on the first
 * such call, and hands it with the application to ReactNativeFlipper.
 */
package com.dravonia;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.dravonia.TPAd.TPAdPackage;

import java.util.Arrays;
import java.util.List;

/**
 * The app's Application and React Native host: React Native's own package and the ad bridge.
 */
public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // Off, so the instance manager is built without developer support.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // These packages supply the bridge's modules and view managers, and AppTest checks the
            // names that result.
            return Arrays.asList(new MainReactPackage(), new TPAdPackage());
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // AppHost later reads the package list back from the instance manager obtained here.
        ReactNativeFlipper.initializeFlipper(this, getReactNativeHost().getReactInstanceManager());
    }
}
