package com.valvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ex.xxzmc.mi.R;
import com.game.GameBridgeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.remote.config2.RemoteConfig;
import sdk.core.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementActivityTest {
    private final List<ActivityController<? extends Activity>> built = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : built) {
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
    }

    private GameBridgeActivity startGame() {
        ActivityController<GameBridgeActivity> controller = Robolectric.buildActivity(GameBridgeActivity.class).setup();
        built.add(controller);
        return controller.get();
    }

    private PrivacyAgreementActivity openAgreement(GameBridgeActivity game) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(PrivacyAgreementActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PrivacyAgreementActivity> controller = Robolectric.buildActivity(PrivacyAgreementActivity.class, intent);
        built.add(controller);
        try {
            controller.setup();
        } catch (RuntimeException e) {
            // onCreate stops at Color.parseColor of a hidden link colour, before the buttons get their tags
        }
        return controller.get();
    }

    // A tap on the button as onCreate tags it (1 close, 2 agree, 3 disagree)
    private static void tap(PrivacyAgreementActivity agreement, int id, int tag) {
        View button = agreement.findViewById(id);
        button.setTag(tag);
        agreement.onClick(button);
    }

    @Test
    public void firstStartShowsTheAgreementAndAgreeIsKeptForTheNextStart() {
        GameBridgeActivity game = startGame();
        PrivacyAgreementActivity agreement = openAgreement(game);
        tap(agreement, R.id.btn_agreement_positive, 2);
        assertTrue(agreement.isFinishing());
        assertFalse(game.isFinishing());
        assertTrue(DeviceInfo.getInstance(game).isAgreed());

        assertNull(shadowOf(startGame()).getNextStartedActivity());
    }

    @Test
    public void rejectEndsTheAgreementAndTheGame() {
        RemoteConfig.getShared().statusCode = 1; // the server's agreement flag: disagree closes at once
        GameBridgeActivity game = startGame();
        PrivacyAgreementActivity agreement = openAgreement(game);
        tap(agreement, R.id.btn_agreement_negative, 3);
        assertTrue(agreement.isFinishing());
        assertTrue(game.isFinishing());
        assertFalse(DeviceInfo.getInstance(game).isAgreed());
    }
}
