package ad.template;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TemplateAdRendererTest {

    @Test
    public void showingBeforeAnAdIsLoadedReportsARenderFailure() {
        final List<Integer> codes = new ArrayList<>();
        new TemplateAdLoader().show(new FrameLayout(RuntimeEnvironment.getApplication()),
                new TemplateAd.TemplateAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdDismissed() {
                    }

                    @Override
                    public void onAdRenderFailed(int code, String msg) {
                        codes.add(code);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(MimoAdError.ERROR_3008.ERROR_CODE), codes);
    }
}
