package com.reactnativenavigation;

import android.app.Activity;

/**
 * Stand-in for react-native-navigation's NavigationActivity: that library is served only as
 * source for Android's Gradle toolchain, and its screens need the JavaScript runtime. A plain
 * Activity, so that MainActivity starts.
 */
public class NavigationActivity extends Activity {
}
