package app.remote.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ex.xxzmc.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashViewTest {

    @Test
    public void theHealthLinesStayHiddenWhenTheSplashIsNotClickable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SplashConfig.getInstance().setShowTitle(true);
        SplashConfig.getInstance().setClickable(false);
        View view = SplashConfig.getInstance().createView(activity, false);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewGroup lines = view.findViewById(R.id.pir);
        for (int i = 1; i <= 3; i++) {
            assertEquals(View.GONE, lines.getChildAt(i).getVisibility());
        }
    }
}
