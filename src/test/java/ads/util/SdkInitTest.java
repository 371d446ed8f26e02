package ads.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.miui.zeus.mimo.sdk.MimoSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.ad.download.PackageChangeReceiver;

@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {

    private static int packageReceivers(Application app) {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : org.robolectric.Shadows.shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof PackageChangeReceiver) {
                count++;
            }
        }
        return count;
    }

    private static int waitForReceivers(Application app, int expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (packageReceivers(app) < expected && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Thread.sleep(200);
        return packageReceivers(app);
    }

    @Test
    public void theSdkInitRunsTheInitTasksOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the manifest's package watcher, and the one the app's start registered through the SDK's init tasks
        assertEquals(2, waitForReceivers(app, 2));
        // the ad SDK's own init comes to the same place later: the tasks don't run again
        MimoSdk.init(app);
        MimoSdk.init(app);
        assertEquals(2, waitForReceivers(app, 3));
    }
}
