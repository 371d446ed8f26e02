package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Process;

import app.sdk.AdBridge;
import app.sdk.core.SdkManager;

/**
 * Ends the app, and tells whether this process is the app's main one.
 */
public class ProcessKiller {

    /** True in the app's main process (its name is the package name), where the SDKs sign in. */
    public static boolean checkConfigFlagAlt() {
        Application app = SdkManager.getSharedInstance().getApplication();
        return app != null && app.getPackageName().equals(Application.getProcessName());
    }

    /** The game is told (its exit callback), the activity finished, the process ended. */
    public static void exitApp(Activity activity) {
        AdBridge.getInstance().applicationExit();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}
