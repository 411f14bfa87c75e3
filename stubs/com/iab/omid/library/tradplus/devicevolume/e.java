/*
 * Stand-in for the ad SDK's viewability classes, which no registry serves: only the members that
 * internal.h calls.
 */
package com.iab.omid.library.tradplus.devicevolume;

import android.content.Context;
import android.os.Handler;

/** Makes the device-volume monitor. */
public class e {
    public d a(Handler handler, Context context, a config, c callback) {
        return new d(handler, context, config, callback);
    }
}
