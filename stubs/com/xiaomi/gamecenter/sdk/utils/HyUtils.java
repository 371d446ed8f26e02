// Stand-in for the game-center login/pay SDK: web-page helpers; the web module is off.
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;
import android.content.Context;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HyUtils {
    public static String baseUrl = "";

    private static ExecutorService executor;

    private HyUtils() {
    }

    public static String getUrlSuffix(Context context) {
        return "";
    }

    public static boolean isHyEnabled(Application application) {
        return false;
    }

    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "hy");
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        return executor;
    }
}
