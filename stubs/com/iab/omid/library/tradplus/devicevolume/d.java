/*
 * Stand-in for the ad SDK's viewability classes, which no registry serves: only the members that
 * internal.h calls.
 */
package com.iab.omid.library.tradplus.devicevolume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

/**
 * Watches the system settings and reports the watched stream's volume, current over maximum
 * (0 to 1), to the callback on the handler whenever it changes.
 */
public class d extends ContentObserver {
    private final Context context;
    private final AudioManager audioManager;
    private final a config;
    private final c callback;
    private float volume = -1;

    d(Handler handler, Context context, a config, c callback) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.config = config;
        this.callback = callback;
    }

    /** Starts watching. */
    public void c() {
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    /** Stops watching. */
    public void d() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        float now = (float) audioManager.getStreamVolume(config.streamType)
                / audioManager.getStreamMaxVolume(config.streamType);
        if (now != volume) {
            volume = now;
            callback.a(now);
        }
    }
}
