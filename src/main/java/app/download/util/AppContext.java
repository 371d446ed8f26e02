/*
 * Holds process-wide static state: the application context, a pending URL, an initialized flag, a
 * main-thread handler, an optional worker handler and a weak reference to an activity. setContext
 * must run before getAppContext, which throws IllegalStateException while no context is stored.
 */
package app.download.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.lang.ref.WeakReference;

public final class AppContext {
    public static Context appContext = null;
    public static String pendingUrl = null;
    public static boolean initialized = false;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Handler workHandler = null;
    public static WeakReference<Activity> activityRef = null;

    public static Context getAppContext() {
        if (appContext == null) {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 178));
        }
        return appContext;
    }

    public static void setContext(Context context) {
        // The application context lives as long as the process, so keeping it in a static field
        // does not hold on to the caller's activity.
        appContext = context.getApplicationContext();
    }
}
