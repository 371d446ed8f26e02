package app.remote.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.game.GameBridgeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.sdk.AdBridge;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogsTest {
    private ActivityController<GameBridgeActivity> controller;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(GameBridgeActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static String title(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    @Test
    public void updateWindowLeadsToTheForcedOneAndHidesWhenTheGameAsks() {
        assertEquals("", AdBridge.getInstance().getUpdateInfo());
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update", title(update));
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Notice", title(forced));
        forced.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(forced.isShowing());

        AdBridge.getInstance().setForceUpdate(true);
        assertNotSame(forced, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Notice", title(ShadowAlertDialog.getLatestAlertDialog()));

        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        AdBridge.getInstance().hideUpdateWin();
        AdBridge.getInstance().getUpdateInfo();
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
    }
}
