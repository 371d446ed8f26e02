/*
 * Holds one shared timestamp through a lazily created instance; it stays zero until something
 * assigns it.
 */
package app.time;

public class StartTime {
    public static StartTime sInstance = null;
    public long timestamp = 0;

    public static StartTime getInstance() {
        if (sInstance == null) {
            sInstance = new StartTime();
        }
        return sInstance;
    }
}
