/*
 * A React view group with no added behaviour, used as the container view by both container
 * managers.
 */
package com.dravonia.TPAd.Base;

import android.content.Context;

import com.facebook.react.views.view.ReactViewGroup;

public class ManagerLinearLayout extends ReactViewGroup {
    public ManagerLinearLayout(Context context) {
       super(context);
    }
}
