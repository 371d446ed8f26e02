package com.xiaomi.onetrack.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.event.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadSchedulerTest {
    private static final int RETRY = 1000;

    @Test
    public void uploadsWaitTheirIntervalStayBehindAPendingRetryAndDoNotRunWhileBlocked() {
        ContextHolder.init(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        HandlerThread thread = new HandlerThread("upload-test");
        thread.start();
        try {
            UploadScheduler scheduler = new UploadScheduler(thread.getLooper());
            scheduler.scheduleMessage(2, false);
            assertTrue(scheduler.hasMessages(2));

            scheduler.sendEmptyMessageDelayed(RETRY, 60000);
            scheduler.scheduleMessage(1, false);
            assertFalse(scheduler.hasMessages(1));
            scheduler.removeMessages(RETRY);

            scheduler.scheduleMessage(1, true);
            shadowOf(thread.getLooper()).idle();
            assertFalse(scheduler.hasMessages(1));
            // No ids from the key exchange: the message ran without an upload, so no retry was queued
            assertFalse(scheduler.hasMessages(RETRY));
            assertTrue(scheduler.hasMessages(2));
        } finally {
            thread.quit();
        }
    }
}
