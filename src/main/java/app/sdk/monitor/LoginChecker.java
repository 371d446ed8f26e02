package app.sdk.monitor;

import android.app.Activity;

import java.util.concurrent.ScheduledFuture;

import app.sdk.core.SdkManager;

/**
 * Run again and again until an activity is in front; then it stops and runs the callback once, on
 * its own thread. A stop request ends it without the callback.
 */
public class LoginChecker implements Runnable {
    private LoginStateCallback callback;
    private ScheduledFuture future;
    private volatile boolean stopRequested = false;
    private boolean handedOver = false;

    public void setCallback(LoginStateCallback callback) {
        this.callback = callback;
    }

    public void setFuture(ScheduledFuture future) {
        this.future = future;
    }

    public void setStopRequested(boolean stopRequested) {
        this.stopRequested = stopRequested;
    }

    @Override
    public void run() {
        if (stopRequested) {
            cancel();
            return;
        }
        Activity activity = SdkManager.getSharedInstance().getActiveActivity();
        if (activity == null) {
            return;
        }
        cancel();
        if (handedOver) {
            return;
        }
        handedOver = true;
        if (callback != null) {
            callback.onFinish();
        }
    }

    private void cancel() {
        if (future != null) {
            future.cancel(false);
        }
    }
}
