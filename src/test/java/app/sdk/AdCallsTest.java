package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.game.GameBridgeActivity;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.PlainAdView;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

import ad.agent.base.AdController;
import ad.agent.base.AdInfo;
import ad.agent.base.NativeAdProxy;
import ad.mediation.wrapper.FeedAdManager;
import ad.mediation.wrapper.TaskManager;
import app.remote.config.SplashConfig;

/**
 * The game's ad calls through the game activity. The wrapper's agent (TaskManager) picks the manager of an ad
 * by the ad type's name, and those names are hidden strings: no type matches, so where a test needs a manager
 * it calls the one the agent would pick, with the position the game's call went to.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCallsTest {
    private ActivityController<GameBridgeActivity> controller;
    private GameBridgeActivity activity;
    private final TaskManager agent = TaskManager.getInstance();

    @Before
    public void setUp() {
        SplashConfig.getInstance().getConfigMap().put(AdController.CONFIG_KEY, "["
                + "{\"name\":\"bottom\",\"type\":\"b\",\"placementId\":\"p-b\",\"container\":\"bottom\",\"posId\":\"7\","
                + "\"adId\":\"31\",\"buttonType\":\"2\",\"openLevel\":\"3\"},"
                + "{\"name\":\"pause\",\"type\":\"i\",\"placementId\":\"p-i\"},"
                + "{\"name\":\"coins\",\"type\":\"v\",\"placementId\":\"p-v\"},"
                + "{\"name\":\"note\",\"type\":\"m\",\"placementId\":\"p-m\"}]");
        UnityPlayer.messages.clear();
        controller = Robolectric.buildActivity(GameBridgeActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String last() {
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }

    private static AdInfo position(String name) {
        return AdController.getInstance2().findPosition(name);
    }

    private static PlainAdView plainAd(View view) {
        if (view instanceof PlainAdView) {
            return (PlainAdView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PlainAdView found = plainAd(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aNameWithNoAdPositionAnswersTheGamesFailure() {
        activity.openAd("nothing");
        idle();
        assertEquals(".(falsenothing)", last());
    }

    @Test
    public void aBannerOpenedShowsInItsContainerAndTheGameHearsItsShowAndClick() {
        activity.openAd("bottom");
        idle();
        assertTrue(UnityPlayer.messages.isEmpty());
        // the banner manager, as the agent would pick it for this position
        AdInfo banner = position("bottom");
        agent.sessionHandler.requestBanner(banner, AdController.getInstance2().createAdListener(banner));
        idle();
        PlainAdView shown = plainAd(AdController.getInstance2().getContainer("bottom"));
        assertNotNull(shown);
        assertEquals(".(truebottom)", last());
        shown.performClick();
        idle();
        assertEquals(".(bottom)", last());
    }

    @Test
    public void anInterstitialIsReadyOnceLoadedOpensClosesAndTheGameGetsTheResult() {
        AdInfo plaque = position("pause");
        assertFalse(activity.isAdReady("pause"));
        agent.uploadHandler.loadAd(plaque);
        assertTrue(activity.isAdReady("pause"));
        activity.openAd("pause");
        agent.uploadHandler.showAd(plaque, AdController.getInstance2().createAdListener(plaque));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(".(truepause)", last());
        plainAd(activity.getWindow().getDecorView()).closeControl.performClick();
        idle();
        assertTrue(last(), last().contains("\"name\":\"pause\""));
        assertTrue(last(), last().contains("\"result\":0"));
    }

    @Test
    public void aRewardVideoClosedAfterItPlayedIsAWinAndClosedEarlyIsNot() {
        AdInfo video = position("coins");
        agent.retryHandler.loadAd(video);
        activity.openAd("coins");
        agent.retryHandler.showAd(video, AdController.getInstance2().createAdListener(video));
        idle();
        assertEquals(".(truecoins)", last());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MMRewardVideoAd.PLAY_MILLIS));
        plainAd(activity.getWindow().getDecorView()).closeControl.performClick();
        idle();
        assertTrue(last(), last().contains("\"result\":0"));

        agent.retryHandler.loadAd(video);
        activity.openAd("coins");
        agent.retryHandler.showAd(video, AdController.getInstance2().createAdListener(video));
        idle();
        plainAd(activity.getWindow().getDecorView()).closeControl.performClick();
        idle();
        assertTrue(last(), last().contains("\"result\":1"));
    }

    @Test
    public void theMessageAdReachesTheNativeAdsAndTheGameGetsItsResult() {
        activity.showMsgAD("{}", "note");
        idle();
        assertNotNull(NativeAdProxy.getInstance().nativeImpl);
        // no native ad was loaded for the position: the native ads answer no, and the game gets the failure
        assertEquals(".()", last());
    }

    @Test
    public void theGamesAdQueriesAnswerFromThePositionsOfTheConfig() {
        assertEquals("p-b", activity.getAdPositionParam("bottom", "placementId"));
        assertEquals("", activity.getAdPositionParam("nothing", "placementId"));
        assertEquals(2, activity.getButtonType(31));
        assertFalse(activity.isAdBeOpenInLevel("bottom", 2));
        assertTrue(activity.isAdBeOpenInLevel("bottom", 3));
        assertFalse(activity.isAdBeOpenInLevel("nothing", 3));
        activity.setNodeInfo("{\"node\":4}");
        assertEquals(".()", last());
        assertEquals("{\"node\":4}", activity.getAutoNodeInfo());
    }

    /** The feed SDK answering with an ad that carries no icon. */
    @Implements(MMFeedAd.class)
    public static class ShadowIconlessFeedAd {
        @Implementation
        public MMAdImage getIcon() {
            return null;
        }
    }

    @Test
    @Config(shadows = ShadowIconlessFeedAd.class, instrumentedPackages = "com.xiaomi.ad.mediation.feedad")
    public void aFeedAdWithoutAnIconLoads() {
        AdInfo note = position("note");
        agent.reportHandler.loadAd(note);
        assertNotNull(agent.reportHandler.adWrappers.get(note.getId()));
    }

    @Test
    public void aFeedAdLoadedAgainAfterItsDestroyIsRegisteredWhenBound() {
        AdInfo note = position("note");
        FeedAdManager feeds = agent.reportHandler;
        feeds.loadAd(note);
        feeds.adWrappers.get(note.getId()).registerClickViews(new FrameLayout(activity), new ArrayList<View>(), null);
        feeds.destroyAd(note);
        feeds.loadAd(note);
        FrameLayout layout = new FrameLayout(activity);
        feeds.adWrappers.get(note.getId()).registerClickViews(layout, new ArrayList<View>(), null);
        assertTrue(layout.hasOnClickListeners());
    }

    @Test
    public void anIdNumberThatCannotBeCheckedIsNotValid() {
        assertFalse(activity.identityCardVerification(null));
    }

    @Test
    public void downloadAppHandsTheUrlToTheSystemDownloads() {
        activity.downloadApp("http://127.0.0.1/game.apk");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertEquals("http://127.0.0.1/game.apk", shadowOf(downloads.getRequest(0)).getUri().toString());
    }
}
