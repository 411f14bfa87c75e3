/*
 * Stand-in for the ad SDK's viewability classes, which no registry serves: only the members that
 * internal.h calls.
 */
package com.iab.omid.library.tradplus.internal;

public class d {
    /** Told when the app comes to the foreground or leaves it. */
    public interface a {
        void a(boolean foreground);
    }
}
