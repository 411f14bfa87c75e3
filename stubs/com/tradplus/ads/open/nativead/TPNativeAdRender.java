/*
 * Stand-in for the TradPlus ad SDK, which no registry serves: only the members that this app
 * calls, doing the work from their inputs.
 */
package com.tradplus.ads.open.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;

/** The app's layout for a native ad; the set...View calls register the views that TPNative fills. */
public abstract class TPNativeAdRender {
    TextView titleView;
    TextView subTitleView;
    TextView callToActionView;
    ImageView iconView;
    ImageView imageView;
    ImageView adChoiceView;
    FrameLayout adChoicesContainer;

    public abstract ViewGroup createAdLayoutView();

    public abstract ViewGroup renderAdView(TPNativeAdView tpNativeAdView);

    public void setTitleView(TextView view, boolean clickable) {
        titleView = view;
    }

    public void setSubTitleView(TextView view, boolean clickable) {
        subTitleView = view;
    }

    public void setCallToActionView(TextView view, boolean clickable) {
        callToActionView = view;
    }

    public void setIconView(ImageView view, boolean clickable) {
        iconView = view;
    }

    public void setImageView(ImageView view, boolean clickable) {
        imageView = view;
    }

    public void setAdChoiceView(ImageView view, boolean clickable) {
        adChoiceView = view;
    }

    public void setAdChoicesContainer(FrameLayout view, boolean clickable) {
        adChoicesContainer = view;
    }
}
