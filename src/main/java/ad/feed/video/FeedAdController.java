/*
 * Loads one feed ad and makes sure its image and video are cached locally before telling the
 * caller it is ready. loadAd sends a request to the shared AdLoader, and the first returned ad
 * goes to onAdInfoReady, which reports request success and then checks the cache for each asset.
 * Assets not yet on disk are downloaded through the shared cache manager, and one inner listener
 * watches those downloads. The imageReady and videoReady flags are shared between the direct cache
 * checks and that listener, and the resource-cached callback fires once both are true.
 */
package ad.feed.video;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.error.AdErrorInfo;
import ads.preload.tasks.AdLoader;
import ads.request.AdInfoListener;
import ads.sdk.core.lib.internal.request.model.JsonRecord;
import ads.util.AppLogger;
import ads.util.ThreadUtils;
import app.net.download.CacheLoader;
import app.net.download.DownloadManager2;

import java.util.List;

public class FeedAdController {
    /**
     * Set by onAdInfoReady and read by the presenter and the download listener, so showAd and
     * getAdView expect a load to have succeeded first.
     */
    public BaseAdInfo adInfo;
    public FeedAd.FeedLoadListener loadListener;
    /**
     * Created lazily by requestCache, so the image and video downloads share one registered
     * listener, and it is cleared again when loading finishes or fails.
     */
    public CacheCallbackImpl cacheCallback;
    /**
     * An asset with no URL, or a non-video ad's video, counts as ready at once, so these flags
     * only stay false while a download is pending.
     */
    public boolean imageReady = false;
    public boolean videoReady = false;
    public CacheLoader cacheManager;
    public FeedVideoAdPresenter adView;

    public FeedAdController() {
        super();
        cacheManager = DownloadManager2.getInstance();
        adView = new FeedVideoAdPresenter();
    }

    public View getAdView() {
        return adView != null ? adView.createAdView(adInfo) : null;
    }

    public void loadAd(String id, FeedAd.FeedLoadListener listener) {
        AppLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 154));
        loadListener = listener;
        // The flags are reset because a controller can be reused, and leftover flags from an
        // earlier ad would make finishIfReady report the new ad too early.
        imageReady = false;
        videoReady = false;
        JsonRecord record = new JsonRecord();
        // The request carries type 1, the caller's id as label and "0" as value; the loader's
        // listener is attached as parent.
        record.type = 1;
        record.label = id;
        record.value = String.valueOf(0);
        record.parent = new AdInfoListener() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adInfos) {
                // Only the first ad in the list is used; a null list, an empty list or a null
                // first entry all fail with ERROR_2001.
                if (adInfos != null && adInfos.size() > 0) {
                    BaseAdInfo adInfo = adInfos.get(0);
                    if (null == adInfo) {
                        notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                        return;
                    }
                    AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 101),
                            Base64DecryptUtils.decrypt(new byte[]{}, 26));
                    onAdInfoReady(adInfo);
                } else {
                    notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                }
            }

            @Override
            public void onLoadFailed(AdErrorInfo errorInfo) {
                String info = HexDecryptUtils.decrypt(new byte[]{}, 51) + errorInfo.getErrorCode();
                AppLogger.errorLong(Base64DecryptUtils
                        .decrypt(new byte[]{}, 150), info);
                notifyLoadFailed(errorInfo);
            }
        };
        AdLoader.getInstance().execute(record);
    }

    /**
     * Despite its name, this only posts the resource-cached callback to the main thread; inside
     * this class it is reached through finishIfReady.
     */
    public final void cancelLoad() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                dispatchResourceCached();
            }
        });
    }

    public void showAd(Activity context, ViewGroup container, FeedAd.FeedInteractionListener listener) {
        adView.bindAd(context, container, adInfo, listener);
    }

    /**
     * The flag is passed straight to the presenter's mute setter; no visibility is changed here.
     */
    public void setViewVisible(boolean mute) {
        adView.setVideoMute2(mute);
    }

    // Once both the image and the video are cached, report it and stop listening for downloads.
    public final void finishIfReady() {
        // Example: a video ad whose image is cached but whose video is not leaves videoReady
        // false, so nothing fires until the listener's onLoaded sets it.
        if (imageReady && videoReady) {
            cancelLoad();
            cacheManager.removeListener(cacheCallback);
            cacheCallback = null;
        }
    }

    public void destroy() {
        if (null != adView) {
            adView.release();
        }
    }

    /**
     * Calls the listener on the current thread; the download listener uses postLoadFailed instead
     * to move the call to the main thread.
     */
    public final void notifyLoadFailed(AdErrorInfo info) {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(info.getErrorCode(), info.getErrorMessage());
        }
    }

    public final void dispatchRequestSuccess() {
        if (loadListener != null) {
            loadListener.onAdRequestSuccess();
        }
    }

    public final void dispatchResourceCached() {
        if (loadListener != null) {
            loadListener.onAdResourceCached();
        }
    }

    public final void requestCache(String url, boolean flag) {
        // The listener is registered only once, so a second asset request reuses it rather than
        // adding a duplicate that would report each download twice.
        if (cacheCallback == null) {
            cacheCallback = new CacheCallbackImpl();
            cacheManager.addListener(cacheCallback);
        }
        cacheManager.request(url, flag);
    }

    public final void postLoadFailed(final AdErrorInfo info) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(info);
            }
        });
    }

    public final void onAdInfoReady(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        // Request success is reported before any asset is checked, so the caller always sees it
        // ahead of either the cached or the failed callback for this ad.
        dispatchRequestSuccess();
        processAssets(adInfo);
    }

    public final void processAssets(BaseAdInfo adInfo) {
        String imageUrl = adInfo.getAssetImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            // A non-empty local path means the asset is already on disk, and the ad gets that path
            // without any download.
            String local = cacheManager.loadResource(imageUrl, adInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(local)) {
                AppLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 188));
                requestCache(imageUrl, adInfo.isUseMsaDiskLruCache());
            } else {
                AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 15));
                adInfo.setImgLocalPath(local);
                imageReady = true;
            }
        } else {
            imageReady = true;
        }
        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String local = cacheManager.loadResource(videoUrl, adInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(local)) {
                AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 7));
                requestCache(videoUrl, adInfo.isUseMsaDiskLruCache());
            } else {
                AppLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 236));
                adInfo.setVideoLocalPath(local);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }
        // Called after both checks, so an ad whose assets are all cached, or absent, reports ready
        // at once without waiting for any download.
        finishIfReady();
    }

    public class CacheCallbackImpl implements CacheLoader.ResourceListener {
        public CacheCallbackImpl() {
        }

        @Override
        public void onFailed(String url) {
            AppLogger.errorLong(Base64DecryptUtils
                    .decrypt(new byte[]{}, 117),
                    HexDecryptUtils.decrypt(new byte[]{}, 122) + url);
            // The cache manager is a shared instance, so failures for unrelated URLs can arrive
            // here and are ignored unless they match this ad's image or video.
            if (adInfo != null) {
                boolean isFail = TextUtils.equals(url, adInfo.getAssetImageUrl()) ||
                        TextUtils.equals(url, adInfo.getVideoUrl());
                if (isFail) {
                    postLoadFailed(new AdErrorInfo(MimoAdError.ERROR_3000));
                    cacheManager.removeListener(this);
                    cacheCallback = null;
                }
            }
        }

        @Override
        public void onLoaded(String url) {
            AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 158));
            if (adInfo != null) {
                if (TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                    imageReady = true;
                    // The local path is read back from the cache, because the callback only
                    // supplies the URL.
                    adInfo.setImgLocalPath(cacheManager.loadResource(url, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {
                    videoReady = true;
                    adInfo.setVideoLocalPath(cacheManager.loadResource(url, adInfo.isUseMsaDiskLruCache()));
                }
            }
            // Called even for URLs that match neither asset; finishIfReady does nothing until both
            // flags are set.
            finishIfReady();
        }
    }
}
