package com.garralia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.game.GameBridgeActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import sdk.core.DeviceInfo;

/**
 * The game's pages; a page's answer (the questionnaire's), or leaving it unanswered, reaches the game.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {
    private ActivityController<GameBridgeActivity> game;
    private ActivityController<WebPageActivity> controller;

    @Before
    public void setUp() {
        DeviceInfo.getInstance(RuntimeEnvironment.getApplication()).agree(); // agreed on an earlier start
        game = Robolectric.buildActivity(GameBridgeActivity.class).setup();
        UnityPlayer.messages.clear();
        // the extra's name is the one the activity reads (hidden, so empty here)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class)
                .putExtra(HexDecryptUtils.decrypt(new byte[]{}, 60), "http://localhost/agreement");
        controller = Robolectric.buildActivity(WebPageActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        controller.stop().destroy();
        game.pause().stop().destroy();
    }

    @Test
    public void pageLoadsTheUrlItWasGiven() {
        assertEquals("http://localhost/agreement", shadowOf(controller.get().webView).getLastLoadedUrl());
        controller.pause();
    }

    @Test
    public void questionnaireAnswerReachesTheGame() {
        // the answer word is hidden (""), so "" is the matching answer; leaving the answered page adds nothing
        controller.get().new JsBridge().showDescription("");
        controller.pause();
        assertEquals(Arrays.asList(".(true)"), UnityPlayer.messages);
    }

    @Test
    public void leavingAnUnansweredPageTellsTheGame() {
        controller.pause();
        assertEquals(Arrays.asList(".(false)"), UnityPlayer.messages);
    }
}
