package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;
import android.widget.TextView;

import com.ex.xxzmc.mi.R;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.device.utils.KvStore;
import app.remote.config.SplashConfig;
import app.sdk.ResultPayload;
import app.sdk.core.SdkManager;
import com.game.xiaomisdk.XiaomiSdkPlugin;

/**
 * The game logs in and pays through its activity's public methods; the answers come back as the
 * engine's messages. Hidden strings: the activity compares the pay result with stripped words, so
 * its lost-order lists stay empty and the engine's pay message carries the trade id only.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePayLoginTest {
    /** The login/pay SDK set paid, by the test. */
    public static class PaidPlatform extends MiCommplatform {
        @Override
        public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
            listener.finishPayProcess(0);
        }
    }

    private final List<ResultPayload> payloads = new ArrayList<>();
    private ActivityController<GameBridgeActivity> controller;
    private GameBridgeActivity activity;

    @Subscribe
    public void onResult(ResultPayload payload) {
        payloads.add(payload);
    }

    @Before
    public void setUp() throws Exception {
        UnityPlayer.messages.clear();
        MiCommplatform.reportedOrders.clear();
        controller = Robolectric.buildActivity(GameBridgeActivity.class).setup();
        activity = controller.get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        setPlatform(null);
        SplashConfig.getInstance().setVibrate(false);
    }

    // The login/pay plugin's pools, started with the app
    @AfterClass
    public static void shutDownPools() {
        XiaomiSdkPlugin plugin = (XiaomiSdkPlugin) SdkManager.getManager().findPluginById(106);
        plugin.checkScheduler.shutdownNow();
        plugin.pollScheduler.shutdownNow();
    }

    private static void setPlatform(MiCommplatform platform) throws Exception {
        Field field = MiCommplatform.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        field.set(null, platform);
    }

    private ResultPayload payResult() {
        ShadowLooper.idleMainLooper();
        for (ResultPayload payload : payloads) {
            if (payload.getCode() == 11) {
                return payload;
            }
        }
        throw new AssertionError("no pay result");
    }

    private String lastMessage() {
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }

    @Test
    public void loginReachesTheGameWithTheAccount() {
        activity.loginAndGetUserInfo(0);
        ShadowLooper.idleMainLooper();
        assertEquals(".({\"uid\":\"a1b2c3d4\",\"nickname\":\"Guest\"})", lastMessage());
    }

    @Test
    public void unpaidPayReachesTheGameAsFailure() {
        activity.orderPay(5, 600, "gem60");
        ResultPayload result = payResult();
        assertEquals("fail", result.getArgs()[0]);
        assertEquals(5, result.getArgs()[1]);
        assertEquals(".(" + result.getArgs()[3] + ")", lastMessage());
        assertTrue(MiCommplatform.reportedOrders.isEmpty());
        assertEquals(0, activity.GetLostTradeIdList().length);
        assertEquals(0, activity.GetPayList().length);
    }

    @Test
    public void paidPayReachesTheGameAndIsReported() throws Exception {
        setPlatform(new PaidPlatform());
        activity.orderPay(5, 600, "gem60");
        ResultPayload result = payResult();
        assertEquals("success", result.getArgs()[0]);
        assertEquals(5, result.getArgs()[1]);
        MiReportOrder order = MiCommplatform.reportedOrders.get(0);
        assertEquals(result.getArgs()[3], order.getCpOrderId());
        assertTrue(order.isDelivery());
        assertEquals(".(" + order.getCpOrderId() + ")", lastMessage());
    }

    // The age level is kept under a hidden key: with the strings stripped that key is ""
    @Test
    public void payLimitRefusesAMinorsPayBeforeTheSdk() throws Exception {
        setPlatform(new PaidPlatform());
        SplashConfig.getInstance().setVibrate(true);
        KvStore.putString("", "12");
        activity.orderPay(5, 6000, "gem600");
        assertEquals("fail", payResult().getArgs()[0]);
        assertTrue(MiCommplatform.reportedOrders.isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // what is left of the month's 200 yuan (the words around it are hidden)
        assertEquals("200.0", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
    }
}
