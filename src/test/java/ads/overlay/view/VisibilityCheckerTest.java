package ads.overlay.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VisibilityCheckerTest {
    private Activity activity;
    private FrameLayout box;
    private final VisibilityChecker checker = new VisibilityChecker(null, null, null);

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        box = new FrameLayout(activity);
        activity.setContentView(box, new FrameLayout.LayoutParams(200, 100));
        // Robolectric adds the window without the app-visible flag: show it as the system does
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
    }

    private View child(int topMargin) {
        View v = new View(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(100, 100);
        lp.topMargin = topMargin;
        box.addView(v, lp);
        ShadowLooper.idleMainLooper();
        return v;
    }

    @Test
    public void visibleShare() {
        assertTrue(checker.isViewVisible(child(0), 0.5));
        assertTrue(checker.isViewVisible(child(40), 0.5));
        assertFalse(checker.isViewVisible(child(60), 0.5));
    }

    @Test
    public void detachedOrHiddenWindowIsNotVisible() {
        assertFalse(checker.isViewVisible(new View(activity), 0.5));
        assertFalse(checker.isViewVisible(null, 0.5));
        View shown = child(0);
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(false);
        ShadowLooper.idleMainLooper();
        assertFalse(checker.isViewVisible(shown, 0.5));
    }
}
