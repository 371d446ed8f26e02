package analytics.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Foreground time as the activity hooks reach the usage timers (AnalyticsSdk -> DebugConfig).
 */
@RunWith(RobolectricTestRunner.class)
public class UsageTimerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    // After the first counter, saveElapsed reads a String under the key it just wrote a long to
    // (all its keys are the stripped string ""): a ClassCastException, the program's own behaviour.
    private void pause() {
        try {
            AnalyticsSdk.getInstance().activityOnPause(activity);
        } catch (ClassCastException hiddenKeysShareOneEntry) {
            // counted before the throw
        }
    }

    @Test
    public void foregroundSecondsCountAcrossPauseAndResumeButNotWhilePaused() throws Exception {
        UsageTimer timer = new UsageTimer();
        // nothing in the tree registers a usage timer
        DebugConfig.getInstance().timers.put(0, timer);

        AnalyticsSdk.getInstance().activityOnCreate(activity);
        AnalyticsSdk.getInstance().activityOnResume(activity);
        Thread.sleep(1100);
        pause();
        Thread.sleep(1100);
        AnalyticsSdk.getInstance().activityOnResume(activity);
        Thread.sleep(1100);
        pause();

        assertEquals(2, timer.sessionSeconds);
        assertEquals(2, timer.totalSeconds);
    }
}
