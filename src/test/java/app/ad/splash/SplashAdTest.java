package app.ad.splash;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.net.download.DownloadManager2;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    static class Listener implements SplashAd.SplashAdListener {
        final List<Integer> failures = new ArrayList<>();
        int loaded;

        @Override
        public void onAdLoaded() {
            loaded++;
        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorMsg) {
            failures.add(errorCode);
        }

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
        public void onAdRenderFailed() {
        }
    }

    private static BaseAdInfo adWithImage(String url) {
        BaseAdInfo adInfo = new BaseAdInfo();
        adInfo.imgUrls = Collections.singletonList(url);
        return adInfo;
    }

    @Test
    public void aDownloadedSplashImageShowsTheAd() throws Exception {
        Listener listener = new Listener();
        SplashAdLoader loader = new SplashAdLoader();
        loader.container = new FrameLayout(RuntimeEnvironment.getApplication());
        loader.adListener = listener;
        String url = "http://127.0.0.1/splash.png";
        BaseAdInfo adInfo = adWithImage(url);
        DownloadManager2 manager = DownloadManager2.getInstance();
        manager.addListener(loader.new AdImageCallback(adInfo));
        FileOutputStream out = new FileOutputStream(manager.cache.loadEntry(url));
        out.write(new byte[]{1, 2, 3});
        out.close();
        manager.downloadCallback.onDownloadSuccess(url, true);
        assertEquals(1, listener.loaded);
        assertEquals(false, listener.failures.contains(MimoAdError.ERROR_3000.ERROR_CODE));
    }

    @Test
    public void aSplashAdWithNoImageReportsTheFailure() {
        Listener listener = new Listener();
        new SplashAdView().showAd(adWithImage("http://127.0.0.1/none.png"),
                new FrameLayout(RuntimeEnvironment.getApplication()), listener);
        assertEquals(Collections.singletonList(MimoAdError.ERROR_3000.ERROR_CODE), listener.failures);
    }
}
