package analytics.core;

import static org.junit.Assert.assertEquals;

import com.game.GameBridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sdk.core.DeviceInfo;

/**
 * Foreground time of the game, as its pause and resume reach the app's usage timer
 * (start chain -> AnalyticsSdk -> DebugConfig).
 */
@RunWith(RobolectricTestRunner.class)
public class UsageTimerTest {

    @Test
    public void foregroundSecondsCountAcrossPauseAndResumeButNotWhilePaused() throws Exception {
        DeviceInfo.getInstance(RuntimeEnvironment.getApplication()).agree(); // agreed on an earlier start
        ActivityController<GameBridgeActivity> controller = Robolectric.buildActivity(GameBridgeActivity.class).setup();
        controller.pause(); // the start's own time is not measured here
        UsageTimer timer = DebugConfig.getInstance().timers.get(0);
        long before = timer.sessionSeconds;

        controller.resume();
        Thread.sleep(1100);
        controller.pause();
        Thread.sleep(1100);
        controller.resume();
        Thread.sleep(1100);
        controller.pause();

        assertEquals(before + 2, timer.sessionSeconds);
        controller.stop().destroy();
    }
}
