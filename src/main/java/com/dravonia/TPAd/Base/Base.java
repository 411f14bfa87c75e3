/*
 * Registers a React Native view manager that JavaScript reaches as "TPBase". Each element becomes
 * a new ManagerLinearLayout container that can hold child views.
 */
package com.dravonia.TPAd.Base;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

public class Base extends ViewGroupManager<ManagerLinearLayout> {
    @Override
    protected ManagerLinearLayout createViewInstance(ThemedReactContext reactContext) {
        return new ManagerLinearLayout(reactContext);
    }

    @Override
    public String getName() {
        return "TPBase";
    }
}
