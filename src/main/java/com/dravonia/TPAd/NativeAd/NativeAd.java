/*
 * Registers a view manager named "TPNativeAd" that cannot hold children. Each element renders a
 * bare Android View with no properties or content.
 */
package com.dravonia.TPAd.NativeAd;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class NativeAd extends SimpleViewManager<View> {
    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        return new View(reactContext);
    }

    @Override
    public String getName() {
        return "TPNativeAd";
    }
}
