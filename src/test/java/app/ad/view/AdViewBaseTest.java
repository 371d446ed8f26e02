package app.ad.view;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdViewBaseTest {

    @Test
    public void renderReleasesAViewWithNoRequest() {
        AdViewBase view = new AdViewBase();
        view.render();
        assertNull(view.getKeywords());
    }
}
