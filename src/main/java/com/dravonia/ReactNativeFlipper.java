/*
 * Offers an initializeFlipper hook whose empty body ignores both arguments.
 */
package com.dravonia;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {

  public static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager)  {
  }
}
