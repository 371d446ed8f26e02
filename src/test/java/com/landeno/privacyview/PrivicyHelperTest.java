package com.landeno.privacyview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ex.xxzmc.mi.R;
import com.game.GameBridgeActivity;
import com.garralia.WebPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import sdk.core.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class PrivicyHelperTest {
    private ActivityController<GameBridgeActivity> controller;
    private GameBridgeActivity game;
    private int confirmed;
    private int cancelled;

    @Before
    public void setUp() {
        DeviceInfo.getInstance(RuntimeEnvironment.getApplication()).agree(); // agreed on an earlier start
        controller = Robolectric.buildActivity(GameBridgeActivity.class).setup();
        game = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private Dialog check() {
        new PrivicyHelper(game).setConfirmClickListener(new PrivicyHelper.OnSweetClickListener() {
            @Override
            public void onClick() {
                confirmed++;
            }
        }).setCancelClickListener(new PrivicyHelper.OnSweetClickListener() {
            @Override
            public void onClick() {
                cancelled++;
            }
        }).check();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void dialogShowsOnceThenCheckConfirmsAtOnce() {
        Dialog dialog = check();
        assertTrue(dialog.isShowing());
        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        ClickableSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class);
        links[0].onClick(tips);
        assertEquals(WebPageActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        links[1].onClick(tips);
        assertEquals(WebPageActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        dialog.findViewById(R.id.btn_enter).performClick();
        assertEquals(1, confirmed);
        assertFalse(dialog.isShowing());
        assertSame(dialog, check());
        assertEquals(2, confirmed);
    }

    @Test
    public void exitClosesWithoutAcceptingSoTheDialogComesBack() {
        Dialog dialog = check();
        dialog.findViewById(R.id.btn_exit).performClick();
        assertEquals(1, cancelled);
        assertFalse(dialog.isShowing());
        assertNotSame(dialog, check());
        assertEquals(0, confirmed);
    }
}
