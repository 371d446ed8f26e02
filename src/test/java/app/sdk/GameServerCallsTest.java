package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.lib.string.decrypt.HexDecryptUtils;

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

import app.config.model2.NoticeDialogManager;
import app.remote.config.SplashConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.Duration;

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
        activity.getTasksActvitys(); // sends the call; its answer is kept when it comes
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

    @Test
    public void configGettersAnswerFromTheAppConfigAndTheServer() throws Exception {
        SplashConfig.getInstance().getConfigMap().put("prjid", "p7");
        assertEquals("p7", activity.getPrjid());
        server.data.put("getBuyChannel", "store");
        activity.getBuyChannel(); // sends the call; its answer is kept when it comes
        awaitAnswer("getBuyChannel");
        assertEquals("store", activity.getBuyChannel());
    }

    @Test
    public void theNoticeAnswerIsShownAsADialog() throws Exception {
        // the notice config's marker and keys are hidden: the server sends them as the code reads them
        String marker = HexDecryptUtils.decrypt(new byte[]{-28, -117, -20, -123, -21, -91, -54, -66, -41, -76, -47}, 136);
        JSONArray notices = new JSONArray().put(new JSONObject().put("", "1001"));
        server.data.put("getGameNoticeConfig", new JSONObject().put(marker, 1).put("", new JSONObject().put("", notices)).toString());
        activity.getGameNoticeConfig();
        for (int i = 0; i < 100 && NoticeDialogManager.getInstance().dialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(NoticeDialogManager.getInstance().dialog.isShowing());
    }
}
