/*
 * Runs submitted tasks one at a time, in submission order, on a single background HandlerThread.
 * The thread is created lazily by the first post call and then reused for every later task.
 */
package com.xiaomi.onetrack.database.executor;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;

/**
 * 任务执行器
 */
public class TaskExecutor {

    private static final String label = Base64DecryptUtils.decrypt(new byte[]{}, 5);
    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 191);
    private static Handler handler;

    /**
     * Double-checked locking makes concurrent first callers start only one HandlerThread.
     */
    private static void initHandler() {
        if (handler == null) {
            synchronized (TaskExecutor.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        initHandler();
        handler.post(runnable);
    }
}
