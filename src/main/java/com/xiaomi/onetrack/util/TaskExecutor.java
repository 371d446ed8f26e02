package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.cache.LoggedWorker;

/**
 * The SDK's work thread: runs on cache.LoggedWorker's HandlerThread.
 */
public class TaskExecutor {
    public static void execute(Runnable runnable) {
        LoggedWorker.post(runnable);
    }
}
