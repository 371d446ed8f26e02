/*
 * Offers a shared cached thread pool and a way to run work on the main thread.
 */
package ads.util;

import app.device.DeviceInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {

    public static final ExecutorService CACHED_EXECUTOR = Executors.newCachedThreadPool();

    static {
        Executors.newSingleThreadExecutor();
        Executors.newSingleThreadScheduledExecutor();
    }

    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // On the main thread the runnable finishes before this returns; elsewhere it is posted and
        // runs later, so callers can't rely on its completion.
        if (DeviceInfo.isMainThread()) {
            runnable.run();
        } else {
            SdkGlobals.getMainHandler().post(runnable);
        }
    }
}
