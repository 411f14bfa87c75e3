/*
 * A plain AppCompat image view, used as the native view behind each TPBaseMedia element.
 */
package com.dravonia.TPAd.Base;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class MediaManager extends AppCompatImageView {
  public MediaManager(Context context) {
    super(context);
  }
}
