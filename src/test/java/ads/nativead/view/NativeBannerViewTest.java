package ads.nativead.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.ex.xxzmc.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.agent.base.AdInfo;
import ad.agent.base.WebViewHost;

@RunWith(RobolectricTestRunner.class)
public class NativeBannerViewTest {

    @Test
    public void aNativeBannerBindsTheAdsTextsAndIsHandedToItsHost() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        app.ad.view.NativeAdView data = new app.ad.view.NativeAdView(activity, new AdInfo(new HashMap<String, String>()));
        data.setTitle("Big game");
        data.setDescription("Play it now");
        data.setCallToAction("Install");
        data.setIcon(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        final View[] shown = new View[1];

        BannerAdView view = new BannerAdView(activity, data);
        view.setAdListener(new WebViewHost() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void runScript(View adView, String containerName) {
                shown[0] = adView;
            }
        });

        assertSame(view, shown[0]);
        assertEquals("Big game", ((TextView) view.findViewById(R.id.c0j)).getText().toString());
        assertEquals("Play it now", ((TextView) view.findViewById(R.id.m1b)).getText().toString());
        assertEquals("Install", ((TextView) view.findViewById(R.id.j9f)).getText().toString());
    }

    @Test
    public void aPopupWithoutItsSizeIsReportedFailedInsteadOfThrowing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_TYPE, "popup");
        AdInfo ad = new AdInfo(params);
        final List<Integer> events = new ArrayList<>();
        ad.setEventListener(new AdInfo.EventListener() {
            @Override
            public void onAdEvent(AdInfo info, int event, String detail) {
                events.add(event);
            }
        });

        new AdPopupView(activity, new app.ad.view.NativeAdView(activity, ad));

        assertTrue(events.contains(AdInfo.EVENT_FAILED));
    }
}
