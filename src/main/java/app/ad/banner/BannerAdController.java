/*
 * Loads one banner ad for a slot, caches its image, shows it through either a template or a native
 * presenter, and then swaps in fresh ads on a timer while the host activity is resumed. loadBanner
 * queues a request with AdLoader, and the first ad returned has its image fetched off the main
 * thread before the BannerLoadListener hears of success. showBanner must follow a successful load,
 * because it reads adInfo to pick a presenter; it then registers activity lifecycle callbacks. The
 * first onAdShow reads the refresh count and interval from the shown ad, and RefreshTask, posted
 * on the background handler, loads replacements while the banner is visible enough. A replacement
 * becomes adInfo only after its presenter reports render success; pausing the tracked activity
 * cancels pending refreshes, and destroying it releases everything.
 */
package app.ad.banner;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.error.AdErrorInfo;
import ads.preload.tasks.AdLoader;
import ads.request.AdInfoListener;
import ads.sdk.core.lib.internal.request.model.JsonRecord;
import ads.util.AdSizeUtils;
import ads.util.AppLogger;
import ads.util.SdkGlobals;
import ads.util.ThreadPools;
import ads.util.ThreadUtils;
import ads.util.ViewUtils;
import app.ad.image.MonitorReporter;
import app.net.download.CacheLoader;
import app.net.download.DownloadManager2;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class BannerAdController {
    /**
     * Stays true until the first onAdShow, which is the only place retryCount is read from the
     * loaded ad; later shows only update refreshDelay.
     */
    private boolean firstShow = true;
    private boolean lifecycleRegistered = false;
    /**
     * Cleared when the tracked activity pauses and set when it resumes; RefreshTask reschedules
     * itself only while this is true.
     */
    private boolean resumed = true;
    private String slotId;
    private Activity activity;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * The ad on screen, first set by notifyLoadSuccess and later replaced by nextAdInfo on render
     * success; its template type decides which presenter showBanner, setCurrentAd and
     * isVisibleEnough use.
     */
    private BaseAdInfo adInfo;
    /**
     * A refresh ad that has been handed to a presenter but whose render has not yet been
     * confirmed.
     */
    private BaseAdInfo nextAdInfo;
    private MonitorReporter<BaseAdInfo> adLoader;
    private BannerInteractionWrapper callbackWrapper;
    private BannerNativePresenter nativeAdLoader;
    private BannerAdPresenter templateAdLoader;
    private BannerAd.BannerLoadListener loadListener;
    private ViewGroup container;
    private CacheLoader imageCache;
    private ImageLoadCallback imageLoadCallback;
    private Handler handler;
    /**
     * A single instance, so handler.removeCallbacks(refreshTask) can cancel whatever post is
     * pending.
     */
    private RefreshTask refreshTask;
    /**
     * Refreshes still allowed; it drops by one only when a refresh load actually starts, and
     * refreshing stops at zero.
     */
    private int retryCount;
    /**
     * Refresh interval in milliseconds, as Handler.postDelayed takes it; zero or less turns
     * refreshing off.
     */
    private long refreshDelay;

    /**
     * Both presenters share one MonitorReporter instance; the image cache and background handler
     * come from process-wide singletons.
     */
    public BannerAdController() {
        Context context = SdkGlobals.getAppContext();
        adLoader = new MonitorReporter<BaseAdInfo>(context, HexDecryptUtils.decrypt(new byte[]{}, 8));
        nativeAdLoader = new BannerNativePresenter(context, adLoader);
        templateAdLoader = new BannerAdPresenter(context, adLoader);
        imageCache = DownloadManager2.getInstance();
        handler =  SdkGlobals.getBackgroundHandler();
        refreshTask = new RefreshTask();
    }

    /**
     * Listener and slot are stored before the request is queued, because the async callbacks and
     * later refresh loads read both fields.
     */
    public void loadBanner(String slotId, BannerAd.BannerLoadListener listener) {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 101));
        this.loadListener = listener;
        this.slotId = slotId;
        JsonRecord record = new JsonRecord();
        record.type = 1;
        record.label = this.slotId;
        record.value = String.valueOf(0);
        // Results come back through this listener: a list goes to onAdListLoaded, and a failure
        // goes straight to notifyLoadFailed on whatever thread delivers it.
        record.parent = new AdInfoListener() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
                onAdListLoaded(ads);
            }
            @Override
            public void onLoadFailed(AdErrorInfo error) {
                notifyLoadFailed(error);
            }
        };
        AdLoader.getInstance().execute(record);
    }

    /**
     * Precondition: a load must have succeeded, since adInfo is dereferenced to choose the
     * presenter.
     */
    public void showBanner(Activity activity, ViewGroup container, float maxWidth,
                           BannerAd.BannerInteractionListener listener) {
        // A null container is only logged; execution carries on.
        if (container == null) {
            AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 226),
                    HexDecryptUtils.decrypt(new byte[]{}, 118));
        }
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 128),
                Base64DecryptUtils.decrypt(new byte[]{}, 27));
        this.activity = activity;
        this.container = container;
        // The caller's listener is wrapped so that show and render events also drive the refresh
        // schedule and the adInfo swap.
        this.callbackWrapper = new BannerInteractionWrapper(listener);
        // Template types that AdSizeUtils reports as unsupported go to the template presenter, and
        // all others go to the native presenter.
        if (AdSizeUtils.isUnsupportedType(adInfo.getTemplateType())) {
            templateAdLoader.loadAd(activity, adInfo, this.container, maxWidth, callbackWrapper);
        } else {
            nativeAdLoader.loadBanner(activity, adInfo, this.container, maxWidth, callbackWrapper);
        }
        // Runs after this.activity is set, because registration captures that activity's class
        // name.
        registerLifecycleCallbacks();
    }

    /**
     * Also reached from onActivityDestroyed of the tracked activity; it cancels any pending
     * refresh but leaves the flags and retry count as they are.
     */
    public void destroy() {
        nativeAdLoader.release();
        templateAdLoader.release();
        unregisterLifecycleCallbacks();
        handler.removeCallbacks(refreshTask);
    }

    private void onAdListLoaded(final List<BaseAdInfo> ads) {
        // Work moves to the scheduled executor instead of running on the thread that delivered the
        // list.
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 156),
                        HexDecryptUtils.decrypt(new byte[]{}, 82));
                // Only the first ad is used; an empty list, a null list or a null first entry all
                // end as ERROR_2001.
                if (ads != null && ads.size() > 0) {
                    BaseAdInfo ad = ads.get(0);
                    if (ad == null) {
                        notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                    } else {
                        // DSP weights are reported before the image fetch, so they are delivered
                        // even if the image later fails.
                        reportDspWeight(ad);
                        loadBannerImage(ad);
                    }
                } else {
                    notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                }
            }
        });
    }

    /**
     * A null weight list is logged and skipped. Any exception during lookup or invoke, such as a
     * missing class or method or a null loadListener, is caught and logged, so image loading still
     * goes ahead.
     */
    private void reportDspWeight(BaseAdInfo ad) {
        if (ad.getDspWeight() == null) {
            AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 56),
                    Base64DecryptUtils.decrypt(new byte[]{}, 213));
            return;
        }
        // Hands the DSP weights to the listener by reflection, only when its class name matches.
        try {
            // Class.toString prefixes "class " or "interface " to the fully qualified name, and a
            // contains match still works on that.
            String className = loadListener.getClass().toString();
            if (className.contains(HexDecryptUtils.decrypt(new byte[]{}, 137))) {
                Class<?> clz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 33));
                // The target method must take exactly one JSONArray, which is the weight value
                // passed in below.
                Method method = clz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 242), JSONArray.class);
                method.setAccessible(true);
                method.invoke(loadListener, ad.getDspWeight());
            }
        } catch (Exception e2) {
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 1),
                    Base64DecryptUtils.decrypt(new byte[]{}, 83), e2);
        }
    }

    /**
     * On a cache hit, the local path is set and success is reported at once. On a miss, an
     * ImageLoadCallback finishes the load after the download.
     */
    private void loadBannerImage(final BaseAdInfo ad) {
        final String url = ad.getAssetImageUrl();
        String imagePath = imageCache.loadResource(url, ad.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(imagePath)) {
            AppLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 130), new Object[0]);
            ad.setImgLocalPath(imagePath);
            notifyLoadSuccess(ad);
        } else {
            AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 168), new Object[0]);
            ImageLoadCallback callback = new ImageLoadCallback(ad);
            // The listener is added before the request, so a download that finishes at once is
            // still seen.
            imageCache.addListener(callback);
            imageCache.request(url, ad.isUseMsaDiskLruCache());
        }
    }

    /**
     * The same cache-then-download flow as loadBannerImage, but for refresh ads: the result goes
     * to setCurrentAd instead of the load listener, and a failed download only removes the
     * listener, leaving the current banner in place.
     */
    private void prepareAdImage(final BaseAdInfo ad) {
        final String url = ad.getAssetImageUrl();
        String imagePath = imageCache.loadResource(url, ad.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(imagePath)) {
            AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 227), new Object[0]);
            ad.setImgLocalPath(imagePath);
            setCurrentAd(ad);
        } else {
            AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 84), new Object[0]);
            imageCache.addListener(new CacheLoader.ResourceListener() {
                @Override
                public void onFailed(String url) {
                    AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 185), new Object[0]);
                    // Each listener checks the URL, so events for other downloads leave it
                    // registered.
                    if (TextUtils.equals(url, ad.getAssetImageUrl())) {
                        imageCache.removeListener(this);
                    }
                }
                @Override
                public void onLoaded(String url2) {
                    // After a download, the path is read back from the cache with the same
                    // disk-cache flag used for the request.
                    if (TextUtils.equals(url, url2)) {
                        String imagePath = imageCache.loadResource(url2, ad.isUseMsaDiskLruCache());
                        ad.setImgLocalPath(imagePath);
                        setCurrentAd(ad);
                        imageCache.removeListener(this);
                    }
                }
            });
            imageCache.request(url, ad.isUseMsaDiskLruCache());
        }
    }

    /**
     * The new ad is held as nextAdInfo; adInfo changes only when onRenderSuccess fires, and the
     * presenter is still picked by the current adInfo's template type.
     */
    private void setCurrentAd(BaseAdInfo ad) {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 89),
                Base64DecryptUtils.decrypt(new byte[]{}, 40));
        nextAdInfo = ad;
        if (AdSizeUtils.isUnsupportedType(adInfo.getTemplateType())) {
            templateAdLoader.renderAd(ad);
        } else {
            nativeAdLoader.loadAd(ad);
        }
    }

    /**
     * Logs the code and message, then informs the listener on the calling thread; if no listener
     * is set, only the log remains.
     */
    private void notifyLoadFailed(AdErrorInfo error) {
        String description = Base64DecryptUtils.decrypt(new byte[]{}, 238) + error.getErrorCode()
                + HexDecryptUtils.decrypt(new byte[]{}, 177) + error.getErrorMessage();
        AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 34), description);
        if (loadListener != null) {
            loadListener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    /**
     * Posts notifyLoadFailed to the main thread, for failures that arise on cache callback
     * threads.
     */
    private void dispatchLoadFailed(final AdErrorInfo error) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(error);
            }
        });
    }

    /**
     * adInfo is assigned on the calling thread before the main-thread post, so a showBanner call
     * made from onBannerAdLoadSuccess already sees it.
     */
    private void notifyLoadSuccess(BaseAdInfo ad) {
        adInfo = ad;
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loadListener.onBannerAdLoadSuccess();
            }
        });
    }

    private void registerLifecycleCallbacks() {
        // Repeated showBanner calls register at most once; unregistering does not reset this flag.
        if (lifecycleRegistered) {
            return;
        }
        lifecycleRegistered = true;
        Application app = SdkGlobals.getApplication();
        if (app == null) {
            AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 24),
                    Base64DecryptUtils.decrypt(new byte[]{}, 223));
            return;
        }
        // Matching is by canonical class name, so any instance of the same activity class, such as
        // one recreated later, counts as the tracked activity.
        final String targetClass = activity.getClass().getCanonicalName();
        // The callbacks object is built once and reused by any later registration.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // no-op
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // no-op
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // On resume, refreshing restarts through scheduleRefresh, which posts only if
                    // an ad is loaded and refreshes remain.
                    if (TextUtils.equals(targetClass, activity.getClass().getCanonicalName())) {
                        String logMessage = targetClass + Base64DecryptUtils.decrypt(new byte[]{}, 12);
                        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 60), logMessage);
                        resumed = true;
                        scheduleRefresh();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // On pause, the pending refresh is removed; a RefreshTask already running will
                    // not repost, because resumed is now false.
                    if (TextUtils.equals(targetClass, activity.getClass().getCanonicalName())) {
                        String logMessage = targetClass + Base64DecryptUtils.decrypt(new byte[]{}, 253);
                        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 40), logMessage);
                        resumed = false;
                        handler.removeCallbacks(refreshTask);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // no-op
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // destroy also unregisters these callbacks, so nothing fires after the tracked
                    // activity is gone.
                    if (TextUtils.equals(targetClass, activity.getClass().getCanonicalName())) {
                        destroy();
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    // no-op
                }
            };
        }
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Leaves lifecycleRegistered as it is, so a later showBanner on this controller does not
     * register again.
     */
    public void unregisterLifecycleCallbacks() {
        Application app = SdkGlobals.getApplication();
        if (app == null) {
            AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 187),
                    Base64DecryptUtils.decrypt(new byte[]{}, 255));
            return;
        }
        if (lifecycleCallbacks != null) {
            app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    private void scheduleRefresh() {
        // For example, with getCirculationMaxTime of 3 and an interval of 30000, up to three
        // refresh loads run, each about 30 s after the previous post, while the activity stays
        // resumed.
        if (adInfo != null && retryCount > 0 && refreshDelay > 0) {
            handler.postDelayed(refreshTask, refreshDelay);
        }
    }

    private boolean isVisibleEnough() {
        // Visibility is measured on the container of whichever presenter matches adInfo's template
        // type, with ViewUtils deciding against the fixed threshold passed here.
        ViewGroup targetView = AdSizeUtils.isUnsupportedType(adInfo.getTemplateType())
                ? templateAdLoader.getContainer() : nativeAdLoader.getContainer();
        return ViewUtils.isViewVisible(targetView, 0.20000000298023224);
    }

    /**
     * Finishes the first load for one ad. Events for other URLs are ignored; a match reports
     * success or ERROR_3000 and then removes the listener, so each outcome fires once.
     */
    private class ImageLoadCallback implements CacheLoader.ResourceListener {
        private BaseAdInfo ad;

        public ImageLoadCallback(BaseAdInfo ad) {
            this.ad = ad;
        }

        @Override
        public void onFailed(String url) {
            String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 161) + url;
            AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 207), logMessage);
            if (ad != null && TextUtils.equals(url, ad.getAssetImageUrl())) {
                // Failure goes through dispatchLoadFailed, so the load listener is called on the
                // main thread.
                dispatchLoadFailed(new AdErrorInfo(MimoAdError.ERROR_3000));
                imageCache.removeListener(this);
                imageLoadCallback = null;
            }
        }

        @Override
        public void onLoaded(String url) {
            AppLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 205), new Object[0]);
            if (ad != null && TextUtils.equals(url, ad.getAssetImageUrl())) {
                String path = imageCache.loadResource(url, ad.isUseMsaDiskLruCache());
                ad.setImgLocalPath(path);
                // notifyLoadSuccess sets adInfo before the main-thread post to the listener.
                notifyLoadSuccess(ad);
                imageCache.removeListener(this);
                imageLoadCallback = null;
            }
        }
    }

    /**
     * Forwards each event to the caller's listener when one is set, adding the refresh
     * bookkeeping.
     */
    private class BannerInteractionWrapper implements BannerAd.BannerInteractionListener {
        private BannerAd.BannerInteractionListener delegate;

        public BannerInteractionWrapper(BannerAd.BannerInteractionListener listener) {
            this.delegate = listener;
        }

        @Override
        public void onAdShow() {
            AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 7),
                    Base64DecryptUtils.decrypt(new byte[]{}, 22));
            if (delegate != null) {
                delegate.onAdShow();
            }
            // Only the first show sets retryCount. Later shows take just the interval from
            // nextAdInfo, so retryCount keeps counting down across refreshes; for example, 3
            // becomes 2 after the first refresh load, whatever the new ad specifies.
            if (firstShow) {
                firstShow = false;
                if (adInfo != null) {
                    retryCount = adInfo.getCirculationMaxTime();
                    refreshDelay = adInfo.getRefreshInterval();
                }
            } else if (nextAdInfo != null) {
                refreshDelay = nextAdInfo.getRefreshInterval();
            }
            // A refresh is scheduled after every show, so each shown ad starts its own interval.
            scheduleRefresh();
        }

        @Override
        public void onAdClick() {
            AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 5),
                    HexDecryptUtils.decrypt(new byte[]{}, 79));
            if (delegate != null) {
                delegate.onAdClick();
            }
        }

        @Override
        public void onAdDismiss() {
            AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 59),
                    Base64DecryptUtils.decrypt(new byte[]{}, 72));
            if (delegate != null) {
                delegate.onAdDismiss();
            }
        }

        @Override
        public void onRenderSuccess() {
            AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 205),
                    HexDecryptUtils.decrypt(new byte[]{}, 96));
            // The swap happens only on render success; a failed render keeps the previous adInfo,
            // and the refresh schedule stays as it was.
            if (nextAdInfo != null) {
                adInfo = nextAdInfo;
            }
            if (delegate != null) {
                delegate.onRenderSuccess();
            }
        }

        @Override
        public void onRenderFail(int code, String message) {
            String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 64) + code
                    + Base64DecryptUtils.decrypt(new byte[]{}, 65) + message;
            AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 172), logMessage);
            if (delegate != null) {
                delegate.onRenderFail(code, message);
            }
        }
    }

    private class RefreshTask implements Runnable {
        @Override
        public void run() {
            try {
                // Any other pending post of this task is removed first, so at most one refresh
                // stays queued after rescheduling.
                handler.removeCallbacks(this);
                if (retryCount <= 0 || refreshDelay <= 0) {
                    return;
                }
                // When the banner is not visible enough, the load is skipped and no count is used,
                // but the task is still rescheduled, so it checks again one interval later.
                if (isVisibleEnough()) {
                    AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 89),
                            Base64DecryptUtils.decrypt(new byte[]{}, 12));
                    loadAd();
                    // For example, a retryCount of 2 becomes 1 after this load, then 0 after the
                    // next visible run, and the run after that returns early.
                    retryCount--;
                } else {
                    AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 58),
                            Base64DecryptUtils.decrypt(new byte[]{}, 25));
                }
                if (resumed) {
                    scheduleRefresh();
                }
            } catch (Exception e) {
                // ignored
            }
        }
    }

    /**
     * A refresh request for the same slot, like loadBanner but without record.value; results go
     * through prepareAdImage, while an empty result or a failure is only logged and the current
     * banner stays.
     */
    private void loadAd() {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 127),
                Base64DecryptUtils.decrypt(new byte[]{}, 92));
        JsonRecord record = new JsonRecord();
        record.type = 1;
        record.label = slotId;
        record.parent = new AdInfoListener() {
            @Override
            public void onAdsLoaded(final List<BaseAdInfo> ads) {
                ThreadPools.scheduledExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (ads == null || ads.size() == 0) {
                            AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 79),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 150));
                            return;
                        }
                        prepareAdImage(ads.get(0));
                    }
                });
            }
            @Override
            public void onLoadFailed(AdErrorInfo error) {
                AppLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 247), new Object[0]);
            }
        };
        AdLoader.getInstance().execute(record);
    }
}
