/*
 * Pins an activity to the orientation it currently shows and later restores what it had requested
 * before. applyOrientation records each locked activity with its prior requested orientation in a
 * weak map. restoreOrientations writes those values back and empties the map, so it does nothing
 * unless a lock came first. lockActivity and restoreSafely wrap the two calls with
 * IllegalStateException logging.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Display;
import android.view.Surface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class OrientationLocker {

    /**
     * Requested orientations that follow the sensor or the user, and only activities requesting
     * one of these get locked. The set is built once from the SDK level, and FULL_USER is added
     * from API 18.
     */
    public static final Set<Integer> SUPPORTED_ORIENTATIONS;
    /**
     * Weak keys let a destroyed activity drop out without a restore call. Each value is the
     * orientation requested before locking.
     */
    public Map<Activity, Integer> activityOrientations = new WeakHashMap<Activity, Integer>(1);

    static {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 18) {
            SUPPORTED_ORIENTATIONS = Collections.unmodifiableSet(new HashSet<Integer>(java.util
                .Arrays.asList(
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_USER
                    , ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, ActivityInfo.SCREEN_ORIENTATION_SENSOR,
                    ActivityInfo.SCREEN_ORIENTATION_FULL_USER
                )));
        } else {
            SUPPORTED_ORIENTATIONS = Collections
                .unmodifiableSet(new HashSet<Integer>(java.util.Arrays.asList(
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_USER
                    , ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, ActivityInfo.SCREEN_ORIENTATION_SENSOR
                )));
        }
    }

    public OrientationLocker() {
    }

    /**
     * 系统版本号大于8的系统支持方向锁功能，返回true，否则返回false
     */
    private boolean supportsOrientationLock() {
        // True above API 8, which gates the reverse landscape and reverse portrait choices.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
    }

    /**
     * 安全地锁定方向，捕获IllegalStateException并记录日志
     */
    public void lockActivity(Activity activity) {
        // Only IllegalStateException is caught, so a null activity still throws
        // NullPointerException from applyOrientation.
        try {
            applyOrientation(activity);
        } catch (IllegalStateException ignored) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 59), ignored);
        }
    }

    /**
     * 安全地恢复方向，捕获IllegalStateException并记录日志
     */
    public void restoreSafely() {
        try {
            restoreOrientations();
        } catch (IllegalStateException ignored) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 93), ignored);
        }
    }

    /**
     * 锁定对应屏幕方向
     */
    public void applyOrientation(Activity activity) {
        // An activity already fixed to one orientation is left alone and not recorded, so a
        // restore will not touch it.
        int requestedOrientation = activity.getRequestedOrientation();
        //如果不在支持范围内，就不管他
        if (!SUPPORTED_ORIENTATIONS.contains(requestedOrientation)) {
            return;
        }
        int orientation = activity.getResources().getConfiguration().orientation;
        Display display = activity.getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation(); // 0/1/2/3 <-> 0/90/180/270
        Logger.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 136)
            + (orientation == Configuration.ORIENTATION_LANDSCAPE
            ? HexDecryptUtils.decrypt(new byte[]{}, 61)
            : HexDecryptUtils.decrypt(new byte[]{}, 24))
            + Base64DecryptUtils.decrypt(new byte[]{}, 44) + rotation, new Object[]{});
        //任何横屏的时候都会去锁定到横屏方向
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //切换横屏时，更严格地区分了正反向横屏
            if (supportsOrientationLock() && (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270)) {
                // In landscape, rotation 180 or 270 gives reverse landscape, for example rotation
                // 3. Rotation 0 or 90, or API 8 and below, takes the plain landscape branch.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            //切换竖屏时，区分了正向和反向竖屏
            if (supportsOrientationLock() && (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_90)) {
                // In portrait, rotation 90 or 180 counts as reversed; rotation 0, for example,
                // locks to PORTRAIT.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // Recorded after locking. A second call on the same activity stops at the support check,
        // because its request is now fixed, so the first saved value is kept.
        activityOrientations.put(activity, requestedOrientation);
    }

    /**
     * 恢复锁定之前的屏幕方向
     */
    public void restoreOrientations() {
        // The field is initialized at construction, so this branch is reached only if the public
        // field was set to null.
        if (activityOrientations == null) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 31));
        } else {
            if (activityOrientations.size() > 1) {
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 240));
            }
            Set<Activity> activities = activityOrientations.keySet();
            for (Activity activity : activities) {
                if (activity != null) {
                    // Each saved value is one of SUPPORTED_ORIENTATIONS, so the activity goes back
                    // to following the sensor or the user.
                    activity.setRequestedOrientation(activityOrientations.get(activity));
                }
            }
            // Once cleared, a repeat restore does nothing until the next lock.
            activityOrientations.clear();
        }
    }
}
