// Stand-in for the analytics SDK's entry: hands out trackers.
package com.xiaomi.analytics;

import android.content.Context;

public class Analytics {
    private static Analytics instance;

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void setDebugOn(boolean on) {
    }

    public Tracker getTracker(String name) {
        return new Tracker(name);
    }
}
