package app.sdk.monitor;

import java.util.concurrent.ScheduledFuture;

import app.device.DeviceInfo;
import app.device.utils.LogHelper;
import app.sdk.core.SdkManager;

/**
 * Watches, while the account is signed in, whether the app is in the foreground, and logs each change.
 */
public class ForegroundWatcher implements Runnable {
    private static final String TAG = "ForegroundWatcher";

    private ScheduledFuture future;
    private volatile boolean stopped = false;
    private Boolean foreground = null;

    public void setFuture(ScheduledFuture future) {
        this.future = future;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    @Override
    public void run() {
        if (stopped) {
            if (future != null) {
                future.cancel(false);
            }
            return;
        }
        boolean now = DeviceInfo.isAppInForeground(SdkManager.getSharedInstance().getApplication());
        if (foreground == null || foreground != now) {
            foreground = now;
            LogHelper.debug(TAG, "foreground: " + now);
        }
    }
}
