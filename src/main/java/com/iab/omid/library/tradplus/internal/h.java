/*
 * Singleton, created on the first c() call, that keeps the last reported audio volume and passes
 * it to ad sessions. a(float) stores the value that b() returns and hands it to the state
 * publisher of each session in the registry; a(boolean) calls TreeWalker.h() when true and g()
 * when false. a(Context) builds the volume monitor from the config provider and monitor factory
 * given at construction. d() and e() call into b.g(), TreeWalker and that monitor, with e() taking
 * its steps in roughly the reverse order of d().
 */
package com.iab.omid.library.tradplus.internal;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.tradplus.walking.TreeWalker;

public class h implements d.a, com.iab.omid.library.tradplus.devicevolume.c {

    private static h instance;
    private final com.iab.omid.library.tradplus.devicevolume.b configProvider;
    private final com.iab.omid.library.tradplus.devicevolume.e monitorFactory;
    private com.iab.omid.library.tradplus.devicevolume.d volumeMonitor;
    /**
     * Stays 0 until the first volume callback, so b() returns 0 before then.
     */
    private float volume = 0;
    private c sessionRegistry;

    public h(final com.iab.omid.library.tradplus.devicevolume.e monitorFactory, final com.iab.omid.library.tradplus.devicevolume.b configProvider) {
        this.monitorFactory = monitorFactory;
        this.configProvider = configProvider;
    }

    /**
     * Fetched from c.c() on first use and cached, so later volume updates reuse the same registry.
     */
    private c getSessionRegistry() {
        if (sessionRegistry == null) {
            sessionRegistry = c.c();
        }
        return sessionRegistry;
    }

    /**
     * Only the first call builds the object; objects made through the public constructor are never
     * stored here.
     */
    public static h c() {
        if (instance == null) {
            final com.iab.omid.library.tradplus.devicevolume.b configProvider = new com.iab.omid.library.tradplus.devicevolume.b();
            final com.iab.omid.library.tradplus.devicevolume.e monitorFactory = new com.iab.omid.library.tradplus.devicevolume.e();
            instance = new h(monitorFactory, configProvider);
        }
        return instance;
    }

    @Override
    public void a(final float audioVolume) {
        volume = audioVolume;

        // volume is assigned before the loop, so a session that reads b() while being notified
        // already sees the new value.
        for (com.iab.omid.library.tradplus.adsession.a session : getSessionRegistry().a()) {
            session.getAdSessionStatePublisher().a(audioVolume);
        }
    }

    /**
     * Call before d() or e(): both dereference volumeMonitor, which stays null until this runs.
     */
    public void a(final Context context) {
        final com.iab.omid.library.tradplus.devicevolume.a deviceConfig = configProvider.a();
        // new Handler() binds to the calling thread's Looper and throws on a thread without one,
        // so this must run on a thread with a Looper, such as the main thread.
        volumeMonitor = monitorFactory.a(new Handler(), context, deviceConfig, this);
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

    public float b() {
        return volume;
    }

    public void d() {
        b.g().a(this);
        b.g().e();
        TreeWalker.getInstance().h();
        volumeMonitor.c();
    }

    public void e() {
        TreeWalker.getInstance().j();
        b.g().f();
        volumeMonitor.d();
    }
}
