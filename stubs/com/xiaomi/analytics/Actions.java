// Stand-in for the analytics SDK's action factory.
package com.xiaomi.analytics;

public class Actions {

    public static Action newCustomAction() {
        return new Action();
    }

    public static AdAction newAdAction(String event) {
        return new AdAction(event);
    }

    public static AdAction newAdAction(String category, String event) {
        return new AdAction(event);
    }
}
