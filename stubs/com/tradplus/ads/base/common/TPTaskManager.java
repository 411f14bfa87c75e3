/*
 * Stand-in for the TradPlus ad SDK, which no registry serves: only the members that this app
 * calls, doing the work from their inputs.
 */
package com.tradplus.ads.base.common;

import android.os.Handler;
import android.os.Looper;

public class TPTaskManager {
    private static final TPTaskManager INSTANCE = new TPTaskManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static TPTaskManager getInstance() {
        return INSTANCE;
    }

    /** Runs the task on the main thread: at once when already there, else posted. */
    public void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
