package com.iab.omid.library.tradplus.internal;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.tradplus.walking.TreeWalker;

/**
 * Keeps the last reported volume and relays volume and foreground changes; it registers itself as
 * the monitor callback in a(Context).
 */
public class h implements d.a_2, com.iab.omid.library.tradplus.devicevolume.c {

    private static h f;
    private final com.iab.omid.library.tradplus.devicevolume.b c_3;
    private final com.iab.omid.library.tradplus.devicevolume.e b_3;
    private com.iab.omid.library.tradplus.devicevolume.d d;
    private float a = 0;
    private c e;

    public h(final com.iab.omid.library.tradplus.devicevolume.e monitorFactory, final com.iab.omid.library.tradplus.devicevolume.b configProvider) {
        this.b_3 = monitorFactory;
        this.c_3 = configProvider;
    }

    private c a() {
        if (e == null) {
            e = c.c();
        }
        return e;
    }

    /**
     * Creates the shared instance on the first call only; later calls return the same object.
     */
    public static h c() {
        if (f == null) {
            final com.iab.omid.library.tradplus.devicevolume.b configProvider = new com.iab.omid.library.tradplus.devicevolume.b();
            final com.iab.omid.library.tradplus.devicevolume.e monitorFactory = new com.iab.omid.library.tradplus.devicevolume.e();
            f = new h(monitorFactory, configProvider);
        }
        return f;
    }

    @Override
    public void a(final float audioVolume) {
        // Stored first so b() returns the new value even if a session update throws.
        a = audioVolume;

        for (com.iab.omid.library.tradplus.adsession.a_2 session : a().a()) {
            session.getAdSessionStatePublisher().a(audioVolume);
        }
    }

    /**
     * Call before d() or e(): both dereference d, which stays null until this runs.
     */
    public void a(final Context context) {
        final com.iab.omid.library.tradplus.devicevolume.a_2 deviceConfig = c_3.a();
        d = b_3.a(new Handler(), context, deviceConfig, this);
    }

    @Override
    public void a(final boolean foreground) {
        final TreeWalker treeWalker = TreeWalker.getInstance();
        if (foreground) {
            treeWalker.h();
        } else {
            treeWalker.g();
        }
    }

    /**
     * Returns 0 until the first volume callback.
     */
    public float b() {
        return a;
    }

    public void d() {
        b.g().a(this);
        b.g().e();
        TreeWalker.getInstance().h();
        d.c();
    }

    public void e() {
        TreeWalker.getInstance().j();
        b.g().f();
        d.d();
    }
}
