package app.sdk.base.util.common;

import app.device.utils.MainHandler;

public class ThreadHelper {

    /** Runs the task on the main thread after the delay. */
    public static void runDelayed(Runnable runnable, long delayMillis) {
        MainHandler.postDelayed(runnable, delayMillis);
    }
}
