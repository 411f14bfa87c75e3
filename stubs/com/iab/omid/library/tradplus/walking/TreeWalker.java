/*
 * Stand-in for the ad SDK's viewability classes, which no registry serves: only the members that
 * internal.h calls.
 */
package com.iab.omid.library.tradplus.walking;

/**
 * Stand-in for the tree walker, which measures the ad views on a timer: here it only keeps
 * whether it walks.
 */
public class TreeWalker {
    private static final TreeWalker INSTANCE = new TreeWalker();
    private boolean walking;

    public static TreeWalker getInstance() {
        return INSTANCE;
    }

    /** Starts or resumes the walk. */
    public void h() {
        walking = true;
    }

    /** Pauses the walk. */
    public void g() {
        walking = false;
    }

    /** Stops the walk. */
    public void j() {
        walking = false;
    }
}
