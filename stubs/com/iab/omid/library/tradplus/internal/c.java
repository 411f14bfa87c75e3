/*
 * Stand-in for the ad SDK's viewability classes, which no registry serves: only the members that
 * internal.h calls.
 */
package com.iab.omid.library.tradplus.internal;

import com.iab.omid.library.tradplus.adsession.a;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/** The registry of ad sessions. */
public class c {
    private static final c INSTANCE = new c();
    private final Collection<a> active = new CopyOnWriteArrayList<>();

    public static c c() {
        return INSTANCE;
    }

    /** The active sessions. */
    public Collection<a> a() {
        return active;
    }

    /** Registers a session as active. */
    public void b(a session) {
        active.add(session);
    }
}
