/*
 * Stand-in for the ad SDK's viewability classes, which no registry serves: only the members that
 * internal.h calls.
 */
package com.iab.omid.library.tradplus.adsession;

import com.iab.omid.library.tradplus.internal.c;
import com.iab.omid.library.tradplus.publisher.AdSessionStatePublisher;

/** An ad session; it is active from its creation. */
public class a {
    private final AdSessionStatePublisher publisher = new AdSessionStatePublisher();

    public a() {
        c.c().b(this);
    }

    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return publisher;
    }
}
