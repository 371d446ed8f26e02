/*
 * Holds process-wide SDK state in static fields: the application context, main and background
 * handlers, the debug, statistics and privacy switches, and a random UUID. init must run before
 * getApplication, getAppContext or getBackgroundHandler, which otherwise throw
 * IllegalStateException through ensureInitialized. The debug and privacy setters also notify other
 * components by broadcast.
 */
package ads.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.landingpage.sdk.LandingPageSDK;

import ad.tracking.BroadcastSender;
import app.device.DeviceInfo;
import app.init.tasks.InitTaskManager;

import java.util.UUID;

public final class SdkGlobals {
    public static Context appContext;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Handler backgroundHandler;
    public static boolean debugEnabled;
    public static boolean statisticsEnabled = true;

    public static boolean privacyMode;

    public static String deviceUuid;

    /**
     * When the stored context isn't an Application, its application context is cast instead, and
     * that cast throws ClassCastException if it isn't an Application either.
     */
    public static Application getApplication() {
        ensureInitialized();
        Context context = appContext;
        if (!(context instanceof Application)) {
            return (Application) context.getApplicationContext();
        }
        return (Application) context;
    }

    public static Context getAppContext() {
        ensureInitialized();
        return appContext;
    }

    public static void init(Context context) {
        // the init tasks (receivers, popup queue) run on the first init only: the app's start and the SDK's own
        // init (MimoSdk.init) both come here
        boolean firstInit = appContext == null;
        if (firstInit) {
            Context c = context;
            if (!(c instanceof Application)) {
                c = DeviceInfo.getApplicationContext(context);
            }
            appContext = c;
        }
        // The UUID is made once and then reused, so it changes only when the process restarts.
        if (TextUtils.isEmpty(deviceUuid)) {
            deviceUuid = UUID.randomUUID().toString();
        }
        if (firstInit && appContext instanceof Application) {
            InitTaskManager.initAll((Application) appContext);
        }
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Handler getBackgroundHandler() {
        ensureInitialized();
        // Checking again under the class lock keeps it to one HandlerThread per process; getLooper
        // waits until the new thread's looper is ready.
        if (backgroundHandler == null) {
            synchronized (SdkGlobals.class) {
                if (backgroundHandler == null) {
                    HandlerThread thread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 30) + appContext.getPackageName());
                    if (!thread.isAlive()) {
                        thread.start();
                    }
                    backgroundHandler = new Handler(thread.getLooper());
                }
            }
        }
        return backgroundHandler;
    }

    /**
     * Besides storing the flag, this switches AppLogger verbosity, broadcasts the new state and
     * forwards it to LandingPageSDK.
     */
    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
        AppLogger.setVerbose(enabled);
        BroadcastSender.sendStateBroadcast(enabled);
        LandingPageSDK.setDebugOn(enabled);
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setStatisticsEnabled(boolean enabled) {
        statisticsEnabled = enabled;
    }

    public static boolean isStatisticsEnabled() {
        return statisticsEnabled;
    }

    public static void setPrivacyMode(boolean privacyMode) {
        SdkGlobals.privacyMode = privacyMode;
        BroadcastSender.sendRefreshBroadcast(privacyMode);
    }

    public static boolean isPrivacyMode() {
        return privacyMode;
    }

    public static String getDeviceUuid() {
        return deviceUuid;
    }

    public static void ensureInitialized() {
        if (appContext == null) {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 201));
        }
    }
}
