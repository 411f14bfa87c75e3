/*
 * Stand-in for the ad SDK's viewability classes, which no registry serves: only the members that
 * internal.h calls.
 */
package com.iab.omid.library.tradplus.devicevolume;

import android.media.AudioManager;

/** The device-volume config: which audio stream is watched. */
public class a {
    final int streamType = AudioManager.STREAM_MUSIC;
}
