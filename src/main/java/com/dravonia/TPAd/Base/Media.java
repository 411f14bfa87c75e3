/*
 * Registers a view manager named "TPBaseMedia" that cannot hold children. It creates a new
 * MediaManager image view for each JavaScript element.
 */
package com.dravonia.TPAd.Base;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class Media extends SimpleViewManager<MediaManager> {

    @Override
    protected MediaManager createViewInstance(ThemedReactContext reactContext) {
        return new MediaManager(reactContext);
    }

    @Override
    public String getName() {
        return "TPBaseMedia";
    }
}
