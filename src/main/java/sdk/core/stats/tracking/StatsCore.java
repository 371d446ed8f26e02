package sdk.core.stats.tracking;

import analytics.report.EventTracker;

/**
 * Sets up the stats session once the store and settings are ready: first-run time and session start.
 */
public class StatsCore {
    private static StatsCore instance;

    public static synchronized StatsCore getInstance() {
        if (instance == null) {
            instance = new StatsCore();
        }
        return instance;
    }

    public void setup() {
        EventTracker.getInstance().recordFirstRun();
        EventTracker.getInstance().markSessionStart();
    }
}
