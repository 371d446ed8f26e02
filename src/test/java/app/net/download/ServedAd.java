package app.net.download;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import ads.preload.tasks.AdLoader;
import ads.sdk.core.lib.internal.request.model.JsonRecord;

/**
 * Test fixture: the ad server answers every load with one ad whose creatives are kept in the cache, and
 * every download of them succeeds into the given local file. Closing it puts the loader and cache back.
 */
public class ServedAd implements AutoCloseable {
    private final AdLoader savedLoader = AdLoader.instance;
    private final DownloadManager2 savedCache = DownloadManager2.instance;

    public ServedAd(String imageUrl, final String localFile) {
        final BaseAdInfo ad = new BaseAdInfo();
        ad.imgUrls = Arrays.asList(imageUrl);
        ad.useMsaDiskLruCache = true;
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
                return localFile;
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
    }

    /** Runs the main looper until the load has an outcome, then a little longer for a second one. */
    public void awaitOutcome(AtomicInteger successes, AtomicInteger failures) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (successes.get() + failures.get() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() {
        AdLoader.instance = savedLoader;
        DownloadManager2.instance = savedCache;
    }
}
