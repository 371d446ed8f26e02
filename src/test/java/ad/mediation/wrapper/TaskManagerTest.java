package ad.mediation.wrapper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.agent.base.AdInfo;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    @Test
    public void anEventSubmittedBeforeTheSdksInitStartsItWithTheSdkIdAndIsDispatchedOnceDone() {
        final List<String> initIds = new ArrayList<>();
        final List<AdInfo> loaded = new ArrayList<>();
        MiMoInitializer before = MiMoInitializer.instance;
        MiMoInitializer.instance = new MiMoInitializer() {
            @Override
            public void init(String appId, InitCallback callback) {
                initIds.add(appId);
                super.init(appId, callback);
            }
        };
        try {
            TaskManager manager = new TaskManager();
            manager.reportHandler = new FeedAdManager() {
                @Override
                public void loadAd(AdInfo info) {
                    loaded.add(info);
                }
            };
            manager.submitEvent("app-1", "feed", "com.game", "source");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("app-1"), initIds);
            assertEquals(1, loaded.size());
        } finally {
            MiMoInitializer.instance = before;
        }
    }
}
