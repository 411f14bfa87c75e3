/*
 * Stand-in for the ad SDK's viewability classes, which no registry serves: only the members that
 * internal.h calls.
 */
package com.iab.omid.library.tradplus.devicevolume;

/** Gives the device-volume config. */
public class b {
    public a a() {
        return new a();
    }
}
