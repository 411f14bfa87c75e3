/*
 * Activity that adds nothing to NavigationActivity and inherits all of its behaviour.
 */
package com.dravonia;

import com.reactnativenavigation.NavigationActivity;

public class MainActivity extends NavigationActivity {


}
