package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.garralia.WebPageActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import analytics.core.AnalyticsSdk;
import analytics.core.TrackerPlugin;
import app.sdk.AdBridge;
import sdk.core.DeviceInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameBridgeActivityTest {
    private ActivityController<GameBridgeActivity> controller;
    private GameBridgeActivity activity;

    @Before
    public void setUp() {
        DeviceInfo.getInstance(RuntimeEnvironment.getApplication()).agree(); // agreed on an earlier start
        UnityPlayer.messages.clear();
        controller = Robolectric.buildActivity(GameBridgeActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private String lastMessage() {
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }

    @Test
    public void launchHostsTheEngineAndAdBridgeFollowsTheLifecycle() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(activity, AdBridge.getInstance().getActivity());
        controller.pause().stop().destroy();
        assertNull(AdBridge.getInstance().getActivity());
    }

    @Test
    public void infoGetterAnswersFromTheApp() {
        assertEquals(activity.getPackageName(), activity.getPkgName());
    }

    @Test
    public void aDeeplinksQueryReachesTheGameWithoutExtras() {
        controller.newIntent(new Intent(activity, GameBridgeActivity.class).setData(Uri.parse("game://open?level=3")));
        assertTrue(activity.getLaunchOption().contains("\"level\":\"3\""));
    }

    @Test
    public void userAgreementOpensTheWebPage() {
        activity.openUserAgreement();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void resultPostedByAdBridgeReachesTheGame() {
        AdBridge.getInstance().post(7, 0, "ok", "100");
        assertEquals(".(0ok100)", lastMessage());
    }

    @Test
    public void keysWaitAfterResumeAndBackDoesNotLeave() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        controller.pause();
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
    }

    @Test
    public void permissionsAreAskedWithCodeOneAndEveryResultReachesTheGame() {
        activity.requestPermissions("android.permission.CAMERA");
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        assertEquals(2, UnityPlayer.messages.size());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void analyticsCallReachesTheTrackerPluginsThroughTheDispatcher() throws Exception {
        final List<String> seen = new ArrayList<>();
        Field plugins = AnalyticsSdk.class.getDeclaredField("plugins");
        plugins.setAccessible(true);
        ((List<TrackerPlugin>) plugins.get(AnalyticsSdk.getInstance())).add(new com.talmetec.tracker.AnalyticsTracker() {
            @Override
            public void onEventWithParams(Context context, String eventKey, HashMap<String, String> params) {
                seen.add(eventKey + params);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("box", "gold");
        activity.TJCustomEvent("open_box", params);
        assertEquals(Arrays.asList("open_box{box=gold}"), seen);
    }
}
