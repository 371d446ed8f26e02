/*
 * Turns device tilt into orientation changes for one activity, and also lets orientation be
 * toggled by hand. An OrientationEventListener, running while enabled, acts only when a system
 * setting reads 1. It maps sensor angles to portrait, landscape or reverse landscape, sets the
 * activity's requested orientation and notifies the OrientationCallback. toggleOrientation flips
 * between portrait and landscape and sets manualLock; while the lock is set, sensor readings only
 * release it under the rules in the listener. orientationState, manualLock and the two pending
 * flags are shared by both paths.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.lang.ref.WeakReference;

public class OrientationWatcher {

    /**
     * A weak reference so the watcher does not keep the activity alive. After release it is null,
     * and toggleOrientation then only logs.
     */
    public WeakReference<Activity> activityRef;
    public OrientationEventListener listener;
    public boolean enabled;
    /**
     * Set by toggleOrientation. While it is true, sensor readings can only release it and update
     * orientationState; they never rotate the screen.
     */
    public boolean manualLock;
    /**
     * Set when a sensor reading releases a manual lock in landscape (pendingLandscape) or portrait
     * (pendingReverse). Each flag lets a later lock be released from the other side.
     * toggleOrientation clears the flag for the side it enters.
     */
    public boolean pendingLandscape;
    public boolean pendingReverse;
    public int pendingState;
    // 当前方向状态：0 竖屏，1 横屏，2 反向横屏
    public int orientationState;
    public OrientationCallback callback;

    public OrientationWatcher(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
        // The listener is built from the application context, not from the activity.
        createListener(activity.getApplicationContext());
    }

    /**
     * Stops sensor updates and drops the activity. The listener object is kept, so re-enabling
     * still fires callbacks but rotates nothing.
     */
    public void release(){
        if(listener != null){
            listener.disable();
            activityRef = null;
        }
    }

    private void createListener(Context context) {
        if (listener == null) {
            listener = new OrientationEventListener(context) {

                @Override
                public void onOrientationChanged(int orientation) {
                    // Nothing happens unless the setting read below equals 1; it defaults to 0
                    // when absent.
                    if (isSystemSettingOn(context)) {
                        // Angles of 0–30 or 330 and above count as portrait. The -1 reported for a
                        // flat device falls to the final else and is ignored.
                        if ((orientation >= 0 && orientation <= 30) || orientation >= 330) {
                            // While landscape, a portrait reading releases the lock only if
                            // pendingLandscape is set; otherwise it is ignored. The release marks
                            // portrait without calling setRequestedOrientation.
                            if (manualLock) {
                                if (orientationState > 0 && !pendingLandscape) {
                                    return;
                                }
                                pendingReverse = true;
                                manualLock = false;
                                orientationState = 0;
                                return;
                            }

                            // Already portrait, so repeated readings in this range do not notify
                            // the callback again.
                            if (orientationState <= 0) {
                                return;
                            }
                            pendingState = 1;
                            if (callback != null) {
                                callback.onPortrait();
                            }
                            // orientationState changes only if the activity is still reachable. If
                            // it is gone, the next reading notifies the callback again.
                            if (activityRef != null && activityRef.get() != null) {
                                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                orientationState = 0;
                            }
                        } else if (orientation >= 240 && orientation <= 300) {
                            if (manualLock) {
                                // Under a lock, a landscape reading releases it only if the state
                                // is already 1 or pendingReverse is set. For example, after
                                // toggling to landscape, a reading of 270 sets pendingLandscape
                                // and clears manualLock.
                                if (orientationState != 1 && !pendingReverse) {
                                    return;
                                }
                                pendingLandscape = true;
                                manualLock = false;
                                orientationState = 1;
                                return;
                            }
                            if (orientationState == 1) {
                                return;
                            }
                            pendingState = 0;
                            if (callback != null) {
                                callback.onLandscape();
                            }
                            if (activityRef != null && activityRef.get() != null) {
                                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                orientationState = 1;
                            }
                        } else if (orientation > 60 && orientation < 120) {
                            if (manualLock) {
                                // The same release rule as for landscape, applied to state 2.
                                if (orientationState != 2 && !pendingReverse) {
                                    return;
                                }
                                pendingLandscape = true;
                                manualLock = false;
                                orientationState = 2;
                                return;
                            }
                            if (orientationState == 2) {
                                return;
                            }
                            pendingState = 0;
                            if (callback != null) {
                                callback.onReverseLandscape();
                            }
                            if (activityRef != null && activityRef.get() != null) {
                                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                orientationState = 2;
                            }
                        } else {
                            // Readings between the ranges leave manualLock and the state
                            // untouched.
                            return;
                        }
                        manualLock = false;
                    }
                }

                private boolean isSystemSettingOn(Context ctx) {
                    // Reads an integer system setting and falls back to 0 when it is unset.
                    return (Settings.System.getInt(ctx.getContentResolver(),
                        Base64DecryptUtils.decrypt(new byte[]{}, 240), 0) == 1);
                }
            };
        }
    }

    public void setCallback(OrientationCallback callback) {
        this.callback = callback;
    }

    /**
     * Enabling registers the sensor listener and disabling unregisters it; the flag itself is only
     * stored.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            listener.enable();
        } else {
            listener.disable();
        }
    }

    /**
     * 切换屏幕方向，这里是手动模式
     */
    public void toggleOrientation() {
        if (activityRef == null) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 236));
            return;
        }
        // manualLock is set even when the activity has been collected and no rotation happens.
        manualLock = true;
        // Only state 0 goes to landscape. States 1 and 2, reverse landscape included, toggle back
        // to portrait.
        if (orientationState == 0) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (callback != null) {
                    callback.onLandscape();
                }
                orientationState = 1;
                // Clearing the flag for the side just entered makes the sensor wait for a real
                // landscape reading before releasing the lock.
                pendingLandscape = false;
            }
        } else {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (callback != null) {
                    callback.onPortrait();
                }
                orientationState = 0;
                pendingReverse = false;
            }
        }
    }

    /**
     * Called from toggleOrientation and from the listener. onReverseLandscape comes only from
     * sensor readings between 60 and 120.
     */
    public interface OrientationCallback {

        void onPortrait();

        void onLandscape();

        void onReverseLandscape();
    }

}
