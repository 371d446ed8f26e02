package app.activity;

import android.app.Activity;
import android.content.Context;

import app.sdk.core.SdkManager;

/**
 * The activity in front, as the app's runtime (SdkManager) tracks it, under the names the ad code reads.
 */
public class ActivityTracker {
    private static final ActivityTracker instance = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return SdkManager.getSharedInstance().getCurrentActivity();
    }

    /** The activity an ad is shown from. */
    public Activity getLaunchActivity() {
        return getCurrentActivity();
    }

    public String getTopActivityName() {
        Activity activity = getCurrentActivity();
        return activity == null ? null : activity.getClass().getName();
    }

    public Context getContext() {
        Activity activity = getCurrentActivity();
        return activity != null ? activity : SdkManager.getSharedInstance().getApplication();
    }
}
