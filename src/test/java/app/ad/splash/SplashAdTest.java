package app.ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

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

    // showAd starts the countdown and the button animation after inflating the SDK's splash layout,
    // which is not here (layout id 0): the tests start them as showAd does.
    @Test
    public void theCountdownAndTheButtonAnimationStopWhenTheSplashIsDestroyed() {
        final AtomicInteger ticks = new AtomicInteger();
        SplashAdView splash = new SplashAdView();
        splash.adStats.start(1000L, 1000L, new Runnable() {
            @Override
            public void run() {
                ticks.incrementAndGet();
            }
        });
        splash.trackViewExposure(new TextView(RuntimeEnvironment.getApplication()));
        splash.destroy();
        assertFalse(splash.viewabilityMonitor.isRunning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, ticks.get());
    }

    @Test
    public void aSplashDestroyedWhenItsCountdownEndsTicksNoMore() {
        final AtomicInteger ticks = new AtomicInteger();
        final SplashAdView splash = new SplashAdView();
        splash.adStats.start(1000L, 1000L, new Runnable() {
            @Override
            public void run() {
                ticks.incrementAndGet();
                if (--splash.countDown <= 0) {
                    splash.destroy();
                }
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(5, ticks.get());
    }

    @Test
    public void aSplashInAThemedContextOpensItsWebPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SplashAdView splash = new SplashAdView();
        splash.adInfo = new BaseAdInfo();
        splash.adContainer = new FrameLayout(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault));
        splash.openWebPage("https://example.com/privacy");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
    }
}
