/*
 * Stand-in for the ad SDK's viewability classes, which no registry serves: only the members that
 * internal.h calls.
 */
package com.iab.omid.library.tradplus.devicevolume;

/** Told of each change of the device's media volume. */
public interface c {
    void a(float volume);
}
