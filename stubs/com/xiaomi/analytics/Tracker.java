// Stand-in for the analytics SDK's tracker: keeps each tracked action in a list (nothing is sent).
package com.xiaomi.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tracker {
    public static final List<Action> tracked = Collections.synchronizedList(new ArrayList<Action>());

    public final String name;

    Tracker(String name) {
        this.name = name;
    }

    public void track(String category, Action action) {
        tracked.add(action);
    }

    public void track(String category, Action action, LogEvent.IdType idType) {
        tracked.add(action);
    }
}
