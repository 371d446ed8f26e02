package app.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import app.ads.AdsManager;
import app.device.utils.LaunchTimer;

@RunWith(RobolectricTestRunner.class)
public class SdkBridgeTest {
    @Test
    public void applicationStartReachesTheRegisteredModules() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        assertSame(app, SdkManager.getSharedInstance().getApplication());
        assertTrue(SdkManager.getSharedInstance().isInitialized());
        assertTrue(LaunchTimer.shared().startTime > 0);
        assertTrue(AdsManager.getInstance().initialized);
        ShadowLooper.idleMainLooper();
        assertNull(AdsManager.getInstance().finishListener);
        assertEquals(1, ShadowLog.getLogsForTag("SdkBridge").size());
    }
}
