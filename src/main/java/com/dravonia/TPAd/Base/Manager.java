/*
 * Builds the same kind of ManagerLinearLayout container as TPBase, but registers it under the
 * separate JavaScript name "TPBaseManager".
 */
package com.dravonia.TPAd.Base;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

public class Manager extends ViewGroupManager<ManagerLinearLayout> {
  @Override
  protected ManagerLinearLayout createViewInstance(ThemedReactContext reactContext) {
    return new ManagerLinearLayout(reactContext);
  }

  @Override
  public String getName() {
    return "TPBaseManager";
  }
}
