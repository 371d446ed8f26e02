// Stand-in for the Xiaomi analytics SDK's entry: hands out log-only trackers.
package com.xiaomi.analytics;

import android.content.Context;
import android.util.Log;

public class Analytics {
    private static Analytics instance;

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void setDebugOn(boolean debug) {
        Log.d("analytics", "debug " + debug);
    }

    public Tracker getTracker(String name) {
        return new Tracker(name);
    }
}
