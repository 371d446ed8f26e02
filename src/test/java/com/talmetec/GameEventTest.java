package com.talmetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import analytics.core.AnalyticsSdk;
import analytics.core.TrackerPlugin;
import app.report.queue.ReportQueueManager;
import sdk.core.stats.tracking.config.StatsSettings;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

/**
 * An event the game sends through AnalyticsTracker, after the application's start.
 */
@RunWith(RobolectricTestRunner.class)
public class GameEventTest {

    // AnalyticsSdk loads its plugins from XML whose element names are stripped strings, so none load
    // here; the test adds the stats plugin the way the loader would.
    @SuppressWarnings("unchecked")
    @Test
    public void gameEventReachesTheTrackerPluginAndTheStatsPipeline() throws Exception {
        assertNotNull("the start opened the report queue", ReportQueueManager.getInstance().dbHelper);
        Field field = AnalyticsSdk.class.getDeclaredField("plugins");
        field.setAccessible(true);
        ((List<TrackerPlugin>) field.get(AnalyticsSdk.getInstance())).add(new com.talmetec.tracker.AnalyticsTracker());

        HashMap<String, String> params = new HashMap<>();
        params.put("stage", "3");
        AnalyticsTracker.trackEventWithParams("level_up", params);
        AnalyticsTracker.trackLevelStart("7");

        assertEquals("3", StatsSettings.getInstance().getEventParams("level_up", 0).get("stage"));
        assertEquals("7", StatsSettings.getInstance().getEventParams("level_start", 0).get("level"));
    }
}
