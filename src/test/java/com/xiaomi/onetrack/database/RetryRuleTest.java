package com.xiaomi.onetrack.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RetryRuleTest {
    @Test
    public void aFailedPingComesBackAfterItsAttemptsIntervalAndNotAfterTheFourthFailure() {
        ContextHolder.init(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        EventStore store = EventStore.getInstance();
        long now = System.currentTimeMillis();

        assertTrue(store.isRetryDue(now, now, 0));
        // Default intervals (no SDK config stored): 1 s, 15 s, 15 min for the 1st, 2nd, 3rd retry
        assertFalse(store.isRetryDue(now, now - 999, 1));
        assertTrue(store.isRetryDue(now, now - 1000, 1));
        assertFalse(store.isRetryDue(now, now - 14999, 2));
        assertTrue(store.isRetryDue(now, now - 15000, 2));
        assertFalse(store.isRetryDue(now, now - 899999, 3));
        assertTrue(store.isRetryDue(now, now - 900000, 3));
        assertFalse(store.isRetryDue(now, 0, 4));

        OneTrack.setTestMode(true);
        try {
            assertTrue(store.isRetryDue(now, now, 3));
        } finally {
            OneTrack.setTestMode(false);
        }
    }
}
