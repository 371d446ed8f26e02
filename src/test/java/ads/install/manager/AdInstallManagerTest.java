package ads.install.manager;

import static org.junit.Assert.assertEquals;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdInstallManagerTest {

    static class Recorder implements DownloadListener2 {
        final List<Integer> errors = new ArrayList<>();

        @Override
        public void onStart() {
        }

        @Override
        public void onCode(int code) {
        }

        @Override
        public void onPause(DownloadTask task) {
        }

        @Override
        public void onComplete(DownloadTask task) {
        }

        @Override
        public void onProgressChanged(DownloadTask task, int progress) {
        }

        @Override
        public void onError(DownloadTask task, int code) {
            errors.add(code);
        }

        @Override
        public void onMessage(DownloadTask task, String filePath) {
        }

        @Override
        public void onInstallStart() {
        }

        @Override
        public void onInstallSuccess() {
        }
    }

    @Test
    public void aSecondDownloadOfTheSameAdIsReportedToTheNewListener() {
        BaseAdInfo ad = new BaseAdInfo();
        ad.packageName = "com.example.game";
        ad.actionUrl = "";
        Recorder first = new Recorder();
        Recorder second = new Recorder();

        // the download can't start (no action url) and is tried again by a second click handler
        AdInstallManager.getInstance().obtainHandle(RuntimeEnvironment.getApplication(), ad, first);
        AdInstallManager.getInstance().obtainHandle(RuntimeEnvironment.getApplication(), ad, second);

        assertEquals(1, first.errors.size());
        assertEquals(1, second.errors.size());
    }
}
