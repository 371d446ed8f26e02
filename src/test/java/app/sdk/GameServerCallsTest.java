package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.GameBridgeActivity;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.remote.config.SplashConfig;

@RunWith(RobolectricTestRunner.class)
public class GameServerCallsTest {
    private GameServerStub server;
    private ActivityController<GameBridgeActivity> controller;
    private GameBridgeActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new GameServerStub();
        SplashConfig.getInstance().getConfigMap().put(AdBridge.SERVER_URL_KEY, server.start());
        UnityPlayer.messages.clear();
        controller = Robolectric.buildActivity(GameBridgeActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private String awaitMessage(int count) throws InterruptedException {
        for (int i = 0; i < 100 && UnityPlayer.messages.size() < count; i++) {
            Thread.sleep(50);
        }
        assertEquals(UnityPlayer.messages.toString(), count, UnityPlayer.messages.size());
        return UnityPlayer.messages.get(count - 1);
    }

    @Test
    public void netCashAndInviteCallsReachTheServerAndTheGameGetsTheAnswers() throws Exception {
        activity.netCashLogin();
        String netCash = awaitMessage(1);
        activity.inviteLogin();
        String invite = awaitMessage(2);
        assertTrue(server.calls.get(0).endsWith("/netCashLogin"));
        assertTrue(server.calls.get(1).endsWith("/inviteLogin"));
        assertTrue(netCash, netCash.startsWith(".(0ok"));
        assertTrue(invite, invite.startsWith(".(0ok"));
    }

    @Test
    public void serverDownGivesTheGameTheFailure() throws Exception {
        server.stop();
        activity.netCashGetCoins();
        assertEquals(".(-1)", awaitMessage(1));
    }

    private void awaitAnswer(String call) throws InterruptedException {
        for (int i = 0; i < 100 && !AdBridge.getInstance().answers.containsKey(call); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void wordFilterAndConfigGettersAnswerFromWhatTheServerSent() throws Exception {
        activity.wordFilterUpdate();
        awaitAnswer("wordFilterUpdate");
        assertEquals("say ** now", activity.wordFilter("say {} now"));
        assertEquals("", activity.getTasksActvitys());
        awaitAnswer("getTasksActvitys");
        assertEquals("{}", activity.getTasksActvitys());
    }

    @Test
    public void setGameSystemUrlMovesOnlyTheGameSystemCalls() throws Exception {
        GameServerStub gameSystem = new GameServerStub();
        activity.setGameSystemUrl(gameSystem.start());
        try {
            activity.gameSystemLogin("tel", "key", "code", 0, 1, 0, 0, "", "", "", "cb");
            awaitMessage(1);
            activity.netCashLogin();
            awaitMessage(2);
        } finally {
            gameSystem.stop();
            activity.setGameSystemUrl("");
        }
        assertEquals(1, gameSystem.calls.size());
        assertTrue(gameSystem.calls.get(0).endsWith("/gameSystemLogin"));
        assertEquals(1, server.calls.size());
        assertTrue(server.calls.get(0).endsWith("/netCashLogin"));
    }
}
