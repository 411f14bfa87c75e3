/*
 * Stand-in for the TradPlus ad SDK, which no registry serves: only the members that this app
 * calls, doing the work from their inputs.
 */
package com.tradplus.ads.base.adapter.nativead;

import android.graphics.drawable.Drawable;
import android.view.View;

/** The assets of a native ad that a render places itself. */
public class TPNativeAdView {
    private final String mainImageUrl;
    private final Drawable mainImage;
    private final View mediaView;

    public TPNativeAdView(String mainImageUrl, Drawable mainImage, View mediaView) {
        this.mainImageUrl = mainImageUrl;
        this.mainImage = mainImage;
        this.mediaView = mediaView;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public Drawable getMainImage() {
        return mainImage;
    }

    public View getMediaView() {
        return mediaView;
    }
}
