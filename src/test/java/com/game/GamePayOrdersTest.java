package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.lifecycle3.PayManager;
import app.registry.ServiceLocator;
import app.sdk.ResultPayload;

/**
 * Paid orders the game has not confirmed, the fee table and the month's paid amount, through the
 * game activity. Hidden strings: the fee table's item tags are hidden words, so the loader reads no
 * item from a file and only the table's text reaches the game.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePayOrdersTest {
    private final List<ResultPayload> payloads = new ArrayList<>();
    private GameBridgeActivity activity;

    @Subscribe
    public void onResult(ResultPayload payload) {
        payloads.add(payload);
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(GameBridgeActivity.class).setup().get();
        EventBus.getDefault().register(this);
        setPlatform(new GamePayLoginTest.PaidPlatform());
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        setPlatform(null);
    }

    @AfterClass
    public static void shutDownPools() {
        GamePayLoginTest.shutDownPools();
    }

    private static void setPlatform(MiCommplatform platform) throws Exception {
        Field field = MiCommplatform.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        field.set(null, platform);
    }

    // The trade ids of the pay results the game got since the last call
    private List<String> paidTrades() {
        ShadowLooper.idleMainLooper();
        List<String> trades = new ArrayList<>();
        for (ResultPayload payload : payloads) {
            if (payload.getCode() == 11 && "success".equals(payload.getArgs()[0])) {
                assertEquals(5, payload.getArgs()[1]);
                trades.add((String) payload.getArgs()[3]);
            }
        }
        payloads.clear();
        return trades;
    }

    @Test
    public void aPaidOrderIsLostUntilTheGameConfirmsIt() {
        activity.orderPay(5, 600, "gem60");
        String trade = paidTrades().get(0);
        UnityPlayer.messages.clear();
        activity.getLostOrderData();
        assertTrue(paidTrades().contains(trade));
        assertTrue(UnityPlayer.messages.contains(".(" + trade + ")"));
        activity.updateOrderState(trade);
        activity.getLostOrderData();
        assertFalse(paidTrades().contains(trade));
    }

    @Test
    public void aPaidAmountReachesTheMonthKeeper() {
        activity.orderPay(5, 600, "gem60");
        activity.orderPay(5, 300, "gem30");
        assertEquals(2, paidTrades().size());
        assertEquals(900, ServiceLocator.soundPlayer.getAmount());
    }

    @Test
    public void theFeeTableFileReachesTheGame() throws Exception {
        String xml = "<fees><fee><id>5</id><title>gem60</title></fee></fees>";
        try (FileOutputStream out = activity.openFileOutput(PayManager.FEE_TABLE, 0)) {
            out.write(xml.getBytes("UTF-8"));
        }
        PayManager.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        assertEquals(xml, activity.getFeeInfoByType(1));
    }
}
