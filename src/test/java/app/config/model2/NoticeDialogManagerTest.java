package app.config.model2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.ex.xxzmc.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogManagerTest {

    @Test
    public void warningShowsOverTheFrontActivityAndNextClosesIt() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        AppConfig item = new AppConfig();
        item.setName("w1");
        item.setPath("Warning");
        item.setSuffix("Play in moderation.");
        item.setOffset(2);
        NoticeDialogManager manager = NoticeDialogManager.getInstance();
        manager.showDialog(item, "");
        Dialog dialog = manager.dialog;
        assertTrue(dialog.isShowing());
        assertEquals("Warning", ((TextView) dialog.findViewById(R.id.v99)).getText().toString());
        assertEquals("Play in moderation.", ((TextView) dialog.findViewById(R.id.k89)).getText().toString());
        Button next = dialog.findViewById(R.id.hhk);
        assertEquals("Next", next.getText().toString());
        next.performClick();
        assertFalse(dialog.isShowing());
        controller.pause().stop().destroy();
    }
}
