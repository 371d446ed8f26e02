package com.qq.e.comm.plugin.util;

import android.os.SystemClock;

/**
 * Thread state kept for ThreadStateTask: whether the task is running, and when it last reset the state.
 */
public class ThreadStateMonitor {
    public static volatile boolean active;
    public static volatile long lastResetTime;

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    public static void reset() {
        lastResetTime = SystemClock.elapsedRealtime();
    }
}
