package ad.mediation.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import ad.agent.base.AdInfo;
import ad.agent.base.AdSourceBase;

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

    @Test
    public void anInitThatSucceedsAfterAFailedOneMarksTheSdkReadyAndAnswers() {
        MiMoInitializer initializer = new MiMoInitializer();
        initializer.initCount = 1; // what a first attempt that failed leaves
        final List<String> answers = new ArrayList<>();
        initializer.init("app-1", new MiMoInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                answers.add("ok");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(initializer.isInitialized());
        assertEquals(Arrays.asList("ok"), answers);
    }

    @Test
    public void anAdLoadedWithADelayIsDispatchedOnceTheDelayHasPassed() {
        AdSourceBase source = new AdSourceBase() {
            @Override
            public void checkAD(AdInfo info) {
            }

            @Override
            public String getName() {
                return "source";
            }
        };
        source.setDelayLoadAdTime(1);
        final List<Integer> events = new ArrayList<>();
        AdInfo info = new AdInfo(new HashMap<String, String>());
        info.putParam(AdInfo.KEY_TYPE, "banner");
        info.setEventListener(new AdInfo.EventListener() {
            @Override
            public void onAdEvent(AdInfo ad, int event, String detail) {
                events.add(event);
            }
        });
        source.loadAD(info);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // with the stripped strings no type is known: the dispatch answers an unknown type as failed
        assertEquals(Arrays.asList(AdInfo.EVENT_FAILED), events);
    }
}
