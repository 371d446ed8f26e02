package app.net.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ad.cache.AdCache;
import ad.cache.RewardVideoLoader;
import ad.feed.video.FeedAdController;
import image.cache.DiskLoadTask;
import image.cache.ImageLoader;

/**
 * The ad creative cache as the application's start sets it up (AdSdkInitTask: DownloadManager2.init).
 */
@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {
    private final List<String> loaded = new CopyOnWriteArrayList<>();
    private final List<String> failed = new CopyOnWriteArrayList<>();

    private DownloadManager2 manager(final CountDownLatch done) {
        DownloadManager2 manager = DownloadManager2.getInstance();
        manager.addListener(new CacheLoader.ResourceListener() {
            @Override
            public void onLoaded(String url) {
                loaded.add(url);
                done.countDown();
            }

            @Override
            public void onFailed(String url) {
                failed.add(url);
                done.countDown();
            }
        });
        return manager;
    }

    // The network half is the Downloader's; with the stripped strings its request method is "" and
    // no fetch gets through (see the failure test), so the test writes the file the Downloader would.
    @Test
    public void downloadedFileIsCachedThenServedFromTheCache() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        DownloadManager2 manager = manager(done);
        String url = "http://127.0.0.1/creative.png";
        assertNull(manager.loadResource(url, false));
        String target = manager.cache.loadEntry(url);
        FileOutputStream out = new FileOutputStream(target);
        out.write(new byte[]{1, 2, 3});
        out.close();
        manager.downloadCallback.onDownloadSuccess(url, true);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(1, loaded.size());
        assertEquals(0, failed.size());
        String cached = manager.loadResource(url, false);
        assertEquals(3, Files.readAllBytes(new File(cached).toPath()).length);
        // a cache opened again on the same folder still serves it
        String dir = new File(cached).getParent();
        assertEquals(cached, CacheStore.open(dir, 1024).readEntry(url));
    }

    @Test
    public void downloadWhoseEditIsAbortedIsReportedAsFailed() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        DownloadManager2 manager = manager(done);
        String url = "http://127.0.0.1/aborted.png";
        String target = manager.cache.loadEntry(url);
        FileOutputStream out = new FileOutputStream(target);
        out.write(new byte[]{1, 2, 3});
        out.close();
        manager.downloadCallback.onDownloadSuccess(url, false);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(0, loaded.size());
        assertEquals(1, failed.size());
        assertNull(manager.loadResource(url, false));
    }

    @Test
    public void failedDownloadIsReportedOncePerRequest() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        String url = "http://127.0.0.1:" + socket.getLocalPort() + "/creative.png";
        socket.close();
        CountDownLatch done = new CountDownLatch(1);
        DownloadManager2 manager = manager(done);
        manager.request(url, true);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        Thread.sleep(200);
        assertEquals(1, failed.size());
        assertEquals(0, loaded.size());
        // the url is no longer pending: a second request is tried and reported again
        manager.request(url, true);
        long end = System.currentTimeMillis() + 10000;
        while (failed.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(2, failed.size());
        ((Downloader) manager.downloader).executor.shutdownNow();
    }

    @Test
    public void leastRecentlyUsedEntryIsEvictedPastTheMaxSize() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lru");
        DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 10);
        put(cache, "a", 6);
        put(cache, "b", 3);
        cache.get("a");
        put(cache, "c", 3);
        assertTrue(cache.get("a") != null);
        assertNull(cache.get("b"));
        assertTrue(cache.get("c") != null);
        assertEquals(9, cache.size());
    }

    private static void put(DiskLruCache cache, String key, int length) throws Exception {
        DiskLruCache.DiskLruCacheEditor editor = cache.edit(key);
        FileOutputStream out = new FileOutputStream(editor.getFilePath(0));
        out.write(new byte[length]);
        out.close();
        editor.commit();
    }

    // An ad whose image is being downloaded: the download's success completes the ad's load.
    // With the stripped strings every url digests to one cache key: drop a file an earlier test cached.
    private static BaseAdInfo imageAdBeingDownloaded(String url) {
        DownloadManager2 manager = DownloadManager2.getInstance();
        String cached = manager.loadResource(url, false);
        if (cached != null) {
            new File(cached).delete();
        }
        manager.pendingUrls.add(url);
        BaseAdInfo ad = new BaseAdInfo();
        ad.imgUrls = Arrays.asList(url);
        return ad;
    }

    @Test
    public void aDownloadedImageCompletesTheFeedAdsLoad() {
        final List<String> calls = new CopyOnWriteArrayList<>();
        FeedAdController feed = new FeedAdController();
        feed.loadListener = new FeedAd.FeedLoadListener() {
            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                calls.add("failed");
            }

            @Override
            public void onAdRequestSuccess() {
            }

            @Override
            public void onAdResourceCached() {
                calls.add("cached");
            }
        };
        String url = "http://127.0.0.1/feed.png";
        feed.onAdInfoReady(imageAdBeingDownloaded(url));
        DownloadManager2.getInstance().downloadCallback.onDownloadSuccess(url, true);
        assertEquals(Arrays.asList("cached"), calls);
    }

    @Test
    public void aDownloadedImageCompletesTheRewardVideosLoad() {
        final List<String> calls = new CopyOnWriteArrayList<>();
        RewardVideoLoader reward = new RewardVideoLoader();
        reward.loadListener = new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdRequestSuccess() {
            }

            @Override
            public void onAdLoadSuccess() {
                calls.add("loaded");
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                calls.add("failed");
            }
        };
        String url = "http://127.0.0.1/reward.png";
        BaseAdInfo ad = imageAdBeingDownloaded(url);
        reward.templateType = RewardTemplateType.typeOf(ad);
        reward.dispatchAdInfo(ad);
        DownloadManager2.getInstance().downloadCallback.onDownloadSuccess(url, true);
        assertEquals(Arrays.asList("loaded"), calls);
    }

    @Test
    public void aLoadedRewardVideoLeavesNoListenerOnTheCache() {
        RewardVideoLoader reward = new RewardVideoLoader();
        String url = "http://127.0.0.1/reward-done.png";
        BaseAdInfo ad = imageAdBeingDownloaded(url);
        reward.templateType = RewardTemplateType.typeOf(ad);
        reward.dispatchAdInfo(ad);
        CacheLoader.ResourceListener callback = reward.cacheCallback;
        DownloadManager2.getInstance().downloadCallback.onDownloadSuccess(url, true);
        assertFalse(DownloadManager2.getInstance().listeners.contains(callback));
    }

    @Test
    public void aBitmapDroppedFromTheFullCacheIsReleased() throws Exception {
        AdCache cache = new AdCache();
        WeakReference<Bitmap> first = new WeakReference<>(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        cache.addBitmap(0, first.get());
        for (int i = 1; i < 20; i++) {
            cache.addBitmap(i, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        }
        assertNull(cache.getBitmap(0));
        for (int i = 0; i < 20 && first.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(first.get());
    }

    @Test
    public void aCachedImageThatDoesNotDecodeIsReportedAsAnError() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ImageLoader loader = ImageLoader.sharedInstance();
        loader.memoryCache.put("http://127.0.0.1/broken.png", file.getPath());
        final List<String> errors = new CopyOnWriteArrayList<>();
        new DiskLoadTask(loader, "http://127.0.0.1/broken.png", new ImageLoader.LoadCallback() {
            @Override
            public void onLoaded(String url, Bitmap bitmap) {
            }

            @Override
            public void onError(String url, String exceptionMessage) {
                errors.add(url);
            }
        }).doWork();
        assertEquals(Arrays.asList("http://127.0.0.1/broken.png"), errors);
    }
}
