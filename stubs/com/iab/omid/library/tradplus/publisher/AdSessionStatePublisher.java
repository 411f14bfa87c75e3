/*
 * Stand-in for the ad SDK's viewability classes, which no registry serves: only the members that
 * internal.h calls.
 */
package com.iab.omid.library.tradplus.publisher;

/** Publishes a session's state to the ad; here it keeps the last volume it was given. */
public class AdSessionStatePublisher {
    private float volume;

    public void a(float volume) {
        this.volume = volume;
    }
}
