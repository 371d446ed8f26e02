package app.ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ads.cache.AdInfoCache;
import app.ad.image.MonitorReporter;
import app.net.download.DownloadManager2;
import app.net.download.ServedAd;
import sdk.internal.ads.core.base.widget.ApkSigner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    static class Listener implements BannerAd.BannerInteractionListener {
        final AtomicInteger clicks = new AtomicInteger();
        int renderFailCode;

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdClick() {
            clicks.incrementAndGet();
        }

        @Override
        public void onAdDismiss() {
        }

        @Override
        public void onRenderSuccess() {
        }

        @Override
        public void onRenderFail(int code, String msg) {
            renderFailCode = code;
        }
    }

    @Test
    public void aBannerLoadWithNoAdServerReportsTheFailureOnce() throws Exception {
        final AtomicInteger failures = new AtomicInteger();
        final AtomicInteger successes = new AtomicInteger();
        final CountDownLatch failed = new CountDownLatch(1);
        new BannerAd().loadAd("banner-tag", new BannerAd.BannerLoadListener() {
            @Override
            public void onBannerAdLoadSuccess() {
                successes.incrementAndGet();
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                failures.incrementAndGet();
                failed.countDown();
            }
        });
        assertTrue(failed.await(5, TimeUnit.SECONDS));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failures.get());
        assertEquals(0, successes.get());
    }

    @Test
    public void aBannerWhoseImageDownloadsReportsTheLoadSuccess() throws Exception {
        final AtomicInteger successes = new AtomicInteger();
        final AtomicInteger failures = new AtomicInteger();
        try (ServedAd served = new ServedAd("https://example.com/banner.png", "banner.png")) {
            new BannerAd().loadAd("banner-tag", new BannerAd.BannerLoadListener() {
                @Override
                public void onBannerAdLoadSuccess() {
                    successes.incrementAndGet();
                }

                @Override
                public void onAdLoadFailed(int errorCode, String errorMsg) {
                    failures.incrementAndGet();
                }
            });
            served.awaitOutcome(successes, failures);
            assertEquals(0, failures.get());
            assertEquals(1, successes.get());
        }
    }

    @Test
    public void theNativeBannerReportsItsClickWithTheTouchAndOpensTheLandingPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = 7;
        ad.landingPageUrl = "https://example.com/landing";
        ad.clickMonitorUrls = Arrays.asList("https://example.com/click");
        BannerNativePresenter presenter = new BannerNativePresenter(app, new MonitorReporter<BaseAdInfo>(app, "banner"));
        Listener listener = new Listener();

        presenter.loadBanner(activity, ad, new FrameLayout(activity), 1f, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // the banner layout is found by a hidden name: it can't be inflated and the render failure is reported
        assertEquals(3000, listener.renderFailCode);

        // a tap on the banner view: its touch is recorded and the click goes to the presenter with it
        long now = SystemClock.uptimeMillis();
        presenter.bannerView.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
        presenter.bannerView.onInterceptTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 12, 22, 0));
        presenter.onAdClicked(presenter.bannerView, presenter.bannerView.touchRecord);

        assertEquals(1, listener.clicks.get());
        AdAction click = waitForClickReport();
        assertTrue(click.params.containsAll(Arrays.asList(10, 20, 12, 22)));
        assertEquals(ad.clickMonitorUrls, click.monitors);
        Intent landing = waitForStartedActivity(app);
        assertEquals(WebViewActivity.class.getName(), landing.getComponent().getClassName());
        assertSame(ad, AdInfoCache.get(7));
    }

    // The banner layout is hidden, so no banner shows and its rotation never starts by itself: the tests
    // set what its first show sets (the ad, the refresh count and delay) and run the rotation's steps.
    @Test
    public void aBannerRefreshSchedulesTheNextOne() throws Exception {
        BannerAdController controller = new BannerAdController();
        setField(controller, "adInfo", new BaseAdInfo());
        setField(controller, "retryCount", 2);
        setField(controller, "refreshDelay", 60000L);
        Runnable refresh = (Runnable) field(controller, "refreshTask");
        refresh.run();
        assertTrue(((Handler) field(controller, "handler")).hasCallbacks(refresh));
        controller.destroy();
    }

    @Test
    public void aRefreshedBannerImageLeavesNoListenerOnTheCache() throws Exception {
        String url = "https://example.com/banner.png";
        try (ServedAd served = new ServedAd(url, "banner.png")) {
            BannerAdController controller = new BannerAdController();
            BaseAdInfo ad = new BaseAdInfo();
            ad.imgUrls = Arrays.asList(url);
            setField(controller, "adInfo", ad);
            Method prepare = BannerAdController.class.getDeclaredMethod("prepareAdImage", BaseAdInfo.class);
            prepare.setAccessible(true);
            prepare.invoke(controller, ad);
            assertEquals(0, DownloadManager2.getInstance().listeners.size());
        }
    }

    @Test
    public void theBannersWrapperTellsOnceWhenItComesIntoViewAndOnceWhenItLeaves() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // what the window manager tells the window when it is shown
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        final AtomicInteger shown = new AtomicInteger();
        final AtomicInteger hidden = new AtomicInteger();
        ApkSigner signer = new ApkSigner(container);
        signer.setOnShownListener(new ApkSigner.OnShownListener() {
            @Override
            public void onViewHidden() {
                hidden.incrementAndGet();
            }

            @Override
            public void onViewShown() {
                shown.incrementAndGet();
            }
        });
        container.addView(signer);
        container.removeView(signer);
        assertEquals(1, shown.get());
        assertEquals(1, hidden.get());
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void setField(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    private static AdAction waitForClickReport() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            for (Action action : new ArrayList<>(Tracker.tracked)) {
                if (action instanceof AdAction && "CLICK".equals(((AdAction) action).event)) {
                    return (AdAction) action;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no click report");
    }

    private static Intent waitForStartedActivity(Application app) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("nothing started");
    }
}
