package app.idcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastActivityTest {

    @Test
    public void retryShowsTheMessageAsAToast() {
        ActivityController<ToastActivity> controller = Robolectric.buildActivity(ToastActivity.class).setup();
        ToastActivity activity = controller.get();
        activity.message = "try again";
        activity.retryMessageTask.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("try again", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }
}
