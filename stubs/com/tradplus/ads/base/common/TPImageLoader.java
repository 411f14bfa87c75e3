/*
 * Stand-in for the TradPlus ad SDK, which no registry serves: only the members that this app
 * calls, doing the work from their inputs.
 */
package com.tradplus.ads.base.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class TPImageLoader {
    private static final TPImageLoader INSTANCE = new TPImageLoader();

    public static TPImageLoader getInstance() {
        return INSTANCE;
    }

    /** Loads the image at the URL off the main thread and sets it on the view. */
    public void loadImage(ImageView imageView, String url) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                imageView.post(() -> imageView.setImageBitmap(bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
