/*
 * Single-method callback that hands a Tracker2 to its receiver.
 */
package app.prileno;

public interface InfoCallback {
    void onTrackerReady(Tracker2 tracker);
}
