package analytics.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** Monitored events reach the registered callback when they are recorded. */
@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {

    @Test
    public void eachMonitoredEventReachesTheCallback() {
        final ArrayList<String> seen = new ArrayList<String>();
        EventStore.getInstance().registerMonitor(new ArrayList<String>(Arrays.asList("level_up", "first_pay")));
        EventStore.getInstance().setCallback(new EventStore.EventCallback() {
            @Override
            public void onEvent(String eventName, HashMap<String, String> params) {
                seen.add(eventName);
            }
        });

        EventStore.getInstance().recordEvent("level_up", new HashMap<String, String>());
        EventStore.getInstance().recordEvent("other", new HashMap<String, String>());
        EventStore.getInstance().recordEvent("first_pay", new HashMap<String, String>());

        assertEquals(Arrays.asList("level_up", "first_pay"), seen);
    }
}
