package app.ad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import ads.preload.tasks.AdLoader;
import ads.sdk.core.lib.internal.request.model.JsonRecord;
import app.net.download.CacheApi;
import app.net.download.DownloadManager2;
import app.net.download.DownloadTask;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    @Test
    public void anInterstitialWhoseImageDownloadsReportsTheLoadSuccess() throws Exception {
        AdLoader savedLoader = AdLoader.instance;
        DownloadManager2 savedCache = DownloadManager2.instance;
        final BaseAdInfo ad = new BaseAdInfo();
        ad.imgUrls = Arrays.asList("https://example.com/interstitial.png");
        ad.useMsaDiskLruCache = true; // its creatives are kept in the cache
        // the ad server answers with the ad, the image download succeeds
        AdLoader.instance = new AdLoader() {
            @Override
            public void execute(JsonRecord record) {
                record.parent.onAdsLoaded(Arrays.asList(ad));
            }
        };
        DownloadManager2.instance = new DownloadManager2(new CacheApi() {
            @Override
            public String getCachePath(String key) {
                return key;
            }

            @Override
            public boolean removeEntry(String key, boolean commit) {
                return true;
            }

            @Override
            public String loadEntry(String key) {
                return "interstitial.png";
            }

            @Override
            public String readEntry(String key) {
                return null;
            }
        }, new DownloadTask() {
            @Override
            public void download(String src, String dest, boolean cacheable, boolean wifiAvailable) {
                notifySuccess(src, cacheable);
            }
        });
        final AtomicInteger successes = new AtomicInteger();
        final AtomicInteger failures = new AtomicInteger();
        try {
            new InterstitialAd().loadAd("interstitial-tag", new InterstitialAd.InterstitialAdLoadListener() {
                @Override
                public void onAdRequestSuccess() {
                }

                @Override
                public void onAdLoadSuccess() {
                    successes.incrementAndGet();
                }

                @Override
                public void onAdLoadFailed(int errorCode, String errorMsg) {
                    failures.incrementAndGet();
                }
            });
            long end = System.currentTimeMillis() + 5000;
            while (successes.get() + failures.get() == 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, failures.get());
            assertEquals(1, successes.get());
        } finally {
            AdLoader.instance = savedLoader;
            DownloadManager2.instance = savedCache;
        }
    }
}
