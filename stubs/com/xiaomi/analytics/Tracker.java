// Stand-in for the Xiaomi analytics SDK's tracker: tracked actions go to the log.
package com.xiaomi.analytics;

import android.util.Log;

public class Tracker {
    private final String name;

    Tracker(String name) {
        this.name = name;
    }

    public void track(String configKey, Action action, LogEvent.IdType idType) {
        Log.d("analytics", name + " " + configKey + " " + action + " " + idType);
    }
}
