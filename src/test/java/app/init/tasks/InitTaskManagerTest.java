package app.init.tasks;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import ads.util.SdkGlobals;
import app.download.util.AppContext;
import app.net.download.DownloadManager2;

@RunWith(RobolectricTestRunner.class)
public class InitTaskManagerTest {
    @Test
    public void applicationStartRunsTheInitTasks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, SdkGlobals.getApplication());
        // main-thread task
        assertNotNull(DownloadManager2.getInstance());
        // worker-thread task
        long end = System.currentTimeMillis() + 5000;
        while (AppContext.appContext == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertSame(app, AppContext.getAppContext());
    }

    @Test
    public void debugToggleReceiverIsNotExported() {
        Application app = RuntimeEnvironment.getApplication();
        new DebugToggleTask().init(app);
        int found = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof DebugToggleTask.DebugToggleReceiver) {
                assertTrue((wrapper.flags & Context.RECEIVER_NOT_EXPORTED) != 0);
                found++;
            }
        }
        assertTrue(found > 0);
    }
}
