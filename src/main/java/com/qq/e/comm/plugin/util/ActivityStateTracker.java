/*
 * Tracks which lifecycle stage each activity has reached, grouped by task, and is driven by the
 * framework through its Application.ActivityLifecycleCallbacks methods on a single shared
 * instance. Each callback stores a numeric stage under the activity's hashCode in its task's
 * LinkedHashMap: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed for a
 * configuration change. Entries leave the map when an activity is destroyed for good.
 * onActivityCreated reads the task's last entry in insertion order before adding its own. It uses
 * that entry to drop a configuration-change leftover or to record resumedActivityId.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {
    public static volatile ActivityStateTracker instance = null;
    /**
     * Holds the hashCode of an activity, or 0 for none; it is set only in onActivityCreated and
     * cleared when that same activity is destroyed.
     */
    public int resumedActivityId;
    /**
     * Keyed by task id; each value maps an activity hashCode to its latest stage code.
     */
    public SparseArray<LinkedHashMap<Integer, Integer>> taskStates = new SparseArray<>();

    /**
     * Creates and stores the task's map on first use, so it never returns null and later calls for
     * the same task share one map.
     */
    private LinkedHashMap<Integer, Integer> getActivityStates(Activity activity) {
        LinkedHashMap<Integer, Integer> linkedHashMap = this.taskStates.get(activity.getTaskId());
        if (linkedHashMap != null) {
            return linkedHashMap;
        }
        LinkedHashMap<Integer, Integer> linkedHashMap2 = new LinkedHashMap<>();
        this.taskStates.put(activity.getTaskId(), linkedHashMap2);
        return linkedHashMap2;
    }

    /**
     * Walks the whole entry set to reach the final entry in insertion order, returning null for an
     * empty task; calling it also creates the task's map if none exists.
     */
    private Map.Entry<Integer, Integer> getLastState(Activity activity) {
        LinkedHashMap<Integer, Integer> activityStates = getActivityStates(activity);
        Iterator<Map.Entry<Integer, Integer>> it = activityStates.entrySet().iterator();
        Map.Entry<Integer, Integer> entry = null;
        while (it.hasNext()) {
            entry = it.next();
        }
        return entry;
    }

    private void logEvent(Activity activity, String str) {
    }

    /**
     * Putting an existing key replaces the stage but keeps the entry's original insertion
     * position, so the last entry belongs to the activity added most recently, not the one updated
     * most recently.
     */
    private void recordState(Activity activity, int i) {
        getActivityStates(activity).put(Integer.valueOf(activity.hashCode()), Integer.valueOf(i));
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check stops two threads that both saw null from each creating
     * one.
     */
    public static ActivityStateTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityStateTracker.class) {
                if (instance == null) {
                    instance = new ActivityStateTracker();
                }
            }
        }
        return instance;
    }

    public int getResumedActivityId() {
        return this.resumedActivityId;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Map.Entry<Integer, Integer> lastState = getLastState(activity);
        // A stage of 6 means the previous last activity was destroyed for a configuration change;
        // its entry is removed here because the new activity is stored under a different hashCode.
        if (lastState != null) {
            if (lastState.getValue().intValue() == 6) {
                getActivityStates(activity).remove(lastState.getKey());
            } else if (lastState.getValue().intValue() == 5) {
                this.resumedActivityId = activity.hashCode();
            }
        }
        logEvent(activity, HexDecryptUtils.decrypt(new byte[0], 29));
        // Recorded after the lookup so getLastState sees the task's earlier activities rather than
        // this one.
        recordState(activity, 1);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A configuration-change destroy keeps the entry, marked 6, so the next onActivityCreated
        // in the task can find and remove it; any other destroy removes the entry at once.
        if (activity.isChangingConfigurations()) {
            recordState(activity, 6);
        } else {
            getActivityStates(activity).remove(Integer.valueOf(activity.hashCode()));
        }
        if (activity.hashCode() == this.resumedActivityId) {
            this.resumedActivityId = 0;
        }
        logEvent(activity, Base64DecryptUtils.decrypt(new byte[0], 133));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logEvent(activity, HexDecryptUtils.decrypt(new byte[0], 144));
        recordState(activity, 4);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logEvent(activity, Base64DecryptUtils.decrypt(new byte[0], 181));
        recordState(activity, 3);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        logEvent(activity, Base64DecryptUtils.decrypt(new byte[0], 42));
        recordState(activity, 2);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logEvent(activity, Base64DecryptUtils.decrypt(new byte[0], 234));
        recordState(activity, 5);
    }
}
