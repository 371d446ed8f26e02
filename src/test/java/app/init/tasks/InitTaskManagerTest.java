package app.init.tasks;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
