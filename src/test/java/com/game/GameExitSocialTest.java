package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.view.ViewGroup;

import com.game.xiaomisdk.XiaomiSdkPlugin;
import com.unity3d.player.UnityPlayer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import app.sdk.core.SdkManager;
import sdk.core.DeviceInfo;

/**
 * The game's exit through the login SDK's exit dialog, and its social calls (WeChat is not installed).
 */
@RunWith(RobolectricTestRunner.class)
public class GameExitSocialTest {
    private GameBridgeActivity activity;

    @Before
    public void setUp() {
        DeviceInfo.getInstance(RuntimeEnvironment.getApplication()).agree(); // agreed on an earlier start
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(GameBridgeActivity.class).setup().get();
    }

    @AfterClass
    public static void shutDownPools() {
        XiaomiSdkPlugin plugin = (XiaomiSdkPlugin) SdkManager.getManager().findPluginById(106);
        plugin.checkScheduler.shutdownNow();
        plugin.pollScheduler.shutdownNow();
    }

    // The SDK's dialog answers as a player confirming the exit
    @Test
    public void confirmedExitReachesTheGamesExitCallback() {
        activity.login(0);
        ShadowLooper.idleMainLooper();
        activity.openExitGame();
        UnityPlayer player = (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(player.destroyed);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void shareAndWeChatAnswerNotInstalled() {
        assertFalse(activity.isSupportSocialAgent(1));
        activity.share("{\"type\":\"1\",\"title\":\"t\"}");
        activity.openWxCustomer("corp", "https://example.com/kf");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // the answer's corpid and fromUrl are read under hidden keys, so both reach the game empty
        assertEquals(".()", UnityPlayer.messages.get(UnityPlayer.messages.size() - 1));
    }
}
