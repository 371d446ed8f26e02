/*
 * Runs a Runnable at once when called on the main looper's thread; otherwise it hands it to
 * MainHandler.post2 to run later.
 */
package app.device.utils;

import android.os.Looper;

public class ThreadUtils {

    public static void runOnMainThread(Runnable runnable) {
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();

        if (isMainThread) {
            runnable.run();
        } else {
            MainHandler.post2(runnable);
        }
    }
}
