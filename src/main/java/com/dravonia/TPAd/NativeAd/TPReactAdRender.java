/*
 * Binds a native ad to a layout that React has already drawn, using React view tags passed in
 * params under the keys "tp", "title" and "media". createAdLayoutView resolves the "tp" tag to a
 * container, appends subtitle, call-to-action, icon, ad-choice and ad-choices-container views, and
 * registers each one with the renderer. renderAdView calls createAdLayoutView on every render and
 * looks up the title and media views inside the returned container by their ids. It fills the
 * media slot from an image URL, an SDK drawable or the ad's media view, then registers title and
 * image.
 */
package com.dravonia.TPAd.NativeAd;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.views.text.ReactTextView;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.common.TPImageLoader;
import com.tradplus.ads.open.nativead.TPNativeAdRender;

public class TPReactAdRender extends TPNativeAdRender {
    ReactContext mContext;
    ReadableMap params;

    /**
     * The context must be a ReactContext, because the cast throws ClassCastException for any other
     * Context.
     */
    public TPReactAdRender(Context context, ReadableMap params) {
        mContext = (ReactContext) context;
        this.params = params;
    }

    @Override
    public ViewGroup createAdLayoutView() {

        Log.d("TPNative", "createAdLayoutView");
        Log.d("TPNative", "params=" + params);

        if (params == null) return null;

        UIManagerModule uiManager = mContext.getNativeModule(UIManagerModule.class);
        // resolveView turns the React tag stored under "tp" into its native view. The cast
        // requires a ViewGroup, because the generated views are appended to it.
        ViewGroup group = (ViewGroup) uiManager.resolveView(params.getInt("tp"));
        if (group == null) return null;

        try {
            TextView textView = new TextView(mContext);
            group.addView(textView);
            setSubTitleView(textView, true);

            TextView ctaView = new TextView(mContext);
            group.addView(ctaView);
            setCallToActionView(ctaView, true);

            ImageView imageView = new ImageView(mContext);
            group.addView(imageView);
            setIconView(imageView, true);

            ImageView adChoiceView = new ImageView(mContext);
            group.addView(adChoiceView);
            setAdChoiceView(adChoiceView, true);

            FrameLayout adChoiceLayout = new FrameLayout(mContext);
            group.addView(adChoiceLayout);
            setAdChoicesContainer(adChoiceLayout, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return group;
    }

    @Override
    public ViewGroup renderAdView(TPNativeAdView view) {

        Log.d("TPNative", "renderAdView");

        ViewGroup layout = createAdLayoutView();
        // The ids looked up here are the React tags passed in params under "title" and "media",
        // searched within the container returned above.
        ReactTextView tv_title = layout.findViewById(params.getInt("title"));
        ImageView mi_image = layout.findViewById(params.getInt("media"));

        // Source priority: a network image URL first, then a drawable supplied by the SDK, and
        // otherwise the ad's own media view.
        if (view.getMainImageUrl() != null) { //network pic
            TPImageLoader.getInstance().loadImage(mi_image, view.getMainImageUrl());
        } else if (view.getMainImage() != null) { //sdk pic
            mi_image.setImageDrawable(view.getMainImage());
        } else { //replace the image with the media view
            // The media view takes the image view's place in the same parent and reuses its layout
            // params, so it fills the slot that React laid out.
            ViewGroup.LayoutParams imageLP = mi_image.getLayoutParams();
            ViewParent parent = mi_image.getParent();

            Log.d("TPNative", "parent w:" + imageLP.width + " h:" + imageLP.height);
            Log.d("TPNative", "parent :" + mi_image.getHeight() + " :" + mi_image.getWidth());

            if (parent != null) {
                ViewGroup temp = (ViewGroup) parent;
                temp.removeView(mi_image);
                temp.addView(view.getMediaView(), imageLP);
            }
        }
        // The image view is registered even when the branch above detached it from its parent.
        setImageView(mi_image, true);
        setTitleView(tv_title, true);
        return layout;
    }

}
