/*
 * Each method body consists of throw null, which raises NullPointerException, so no call here
 * returns normally.
 */
package app.prileno;

import java.util.HashMap;

public class Tracker2 {
    public void track(HashMap<String, String> data) {
        throw null;
    }

    public int getEventCount() {
        throw null;
    }

    public String getLastEvent() {
        throw null;
    }

    public void fillMap(HashMap<String, String> map) {
        throw null;
    }
}
