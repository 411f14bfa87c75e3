/*
 * Stand-in for the ad SDK's viewability classes, which no registry serves: only the members that
 * internal.h calls.
 */
package com.iab.omid.library.tradplus.internal;

/**
 * The foreground observer. Nothing in this app reports the foreground to it, so it only keeps
 * its listener and whether it runs.
 */
public class b {
    private static final b INSTANCE = new b();
    private d.a listener;
    private boolean running;

    public static b g() {
        return INSTANCE;
    }

    public void a(d.a listener) {
        this.listener = listener;
    }

    public void e() {
        running = true;
    }

    public void f() {
        running = false;
    }
}
