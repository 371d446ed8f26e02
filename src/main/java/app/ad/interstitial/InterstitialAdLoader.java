/*
 * Loads one interstitial ad, makes sure its image, video and icon are in the local cache, and only
 * then reports success. loadAd clears the readiness flags, stores the load listener and passes a
 * request record to the shared AdLoader. The returned list is handled on a background executor,
 * where the first ad goes through prepareTemplateAd or cacheAssets. Each asset is either found in
 * the cache or its download is started. Finished downloads arrive through ResourceCallback, which
 * sets the matching flag and calls checkAllReady. When all three flags are true, a video frame is
 * taken if the template needs one and success is posted to the main thread; showAd then renders
 * the ad with one of two UI controllers.
 */
package app.ad.interstitial;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIControllerNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ads.util.AdSizeUtils;
import ads.util.AppLogger;
import ads.util.BitmapUtils;
import ads.util.InterstitialTemplateUtils;
import ads.util.ThreadPools;
import ads.util.ThreadUtils;
import ad.error.AdErrorInfo;
import ad.tracking.AnalyticsTracker;
import io.util.ApkFileUtils;
import ads.request.AdInfoListener;
import ads.sdk.core.lib.internal.request.model.JsonRecord;
import ads.preload.tasks.AdLoader;
import app.net.download.CacheLoader;
import app.net.download.DownloadManager2;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class InterstitialAdLoader {

    /**
     * Set by loadAd and used for the request, success and failure callbacks.
     */
    public InterstitialAd.InterstitialAdLoadListener listener;
    /**
     * The three readiness flags are cleared by loadAd. Each becomes true when its asset is found
     * in the cache, finishes downloading, or is not needed; checkAllReady goes ahead only when all
     * three are true.
     */
    public boolean imageReady = false;
    public boolean videoReady = false;
    public boolean iconReady = false;
    public BaseAdInfo adInfo;
    /**
     * Shared by every pending download of the current ad. It is created lazily in cacheResource
     * and cleared after success or an image failure, so a later download registers a fresh one.
     */
    public ResourceCallback downloadCallback;
    /**
     * loadResource returns a local path, or an empty result when the file is not cached; request
     * starts a download whose outcome reaches registered listeners.
     */
    public final CacheLoader resourceCache = DownloadManager2.getInstance();
    /**
     * Captured in checkAllReady and handed to uiControllerNew in showAd; stays null for templates
     * that need no frame.
     */
    public Bitmap videoFrame;
    public InterstitialTemplateType templateType;
    public final InterstitialUIController uiController = new InterstitialUIController();
    public final InterstitialUIControllerNew uiControllerNew = new InterstitialUIControllerNew();

    public final void prepareTemplateAd(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        // extractVideoFrame reads this field later; cacheAssets never assigns it, so on that path
        // it keeps whatever value it already had.
        this.templateType = InterstitialTemplateType.typeOf(adInfo);
        String imageUrl = adInfo.getAssetImageUrl();
        // An empty result means the image is not cached. In that case a download starts and
        // imageReady stays false until ResourceCallback.onLoaded matches the image URL.
        String loadImgResult = this.resourceCache.loadResource(imageUrl, adInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(loadImgResult)) {
            AppLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 199));
            adInfo.setImgLocalPath(loadImgResult);
            this.imageReady = true;
        } else {
            AppLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 17));
            this.cacheResource(imageUrl, adInfo.isUseMsaDiskLruCache());
        }
        // The icon counts as ready when the template needs no icon or the URL is empty; otherwise
        // checkAllReady could never pass.
        if (this.templateType.isNeedDownloadAppIconResource()) {
            String iconUrl = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String loadIconResult = this.resourceCache.loadResource(iconUrl, adInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(loadIconResult)) {
                    AppLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 106));
                    this.cacheResource(iconUrl, adInfo.isUseMsaDiskLruCache());
                } else {
                    AppLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 211));
                    adInfo.setIconLocalPath(loadIconResult);
                    this.iconReady = true;
                }
            } else {
                this.iconReady = true;
            }
        } else {
            this.iconReady = true;
        }
        // Non-video ads mark the video flag ready so only the real assets gate success.
        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String loadVideoResult = this.resourceCache.loadResource(videoUrl, adInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(loadVideoResult)) {
                AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 25));
                this.cacheResource(videoUrl, adInfo.isUseMsaDiskLruCache());
            } else {
                AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 145));
                adInfo.setVideoLocalPath(loadVideoResult);
                this.videoReady = true;
            }
        } else {
            this.videoReady = true;
        }
        // If every asset was already cached, loading finishes right here; otherwise the last
        // download callback finishes it.
        this.checkAllReady();
    }

    /**
     * Works like prepareTemplateAd, but the icon is considered only for video ads. For a non-video
     * ad both the video and icon flags are set at once, so the image alone gates success.
     */
    public final void cacheAssets(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        String imageUrl = adInfo.getAssetImageUrl();
        String loadImgResult = this.resourceCache.loadResource(imageUrl, adInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(loadImgResult)) {
            AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 148));
            adInfo.setImgLocalPath(loadImgResult);
            this.imageReady = true;
        } else {
            AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 117));
            this.cacheResource(imageUrl, adInfo.isUseMsaDiskLruCache());
        }
        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String loadVideoResult = this.resourceCache.loadResource(videoUrl, adInfo.isUseMsaDiskLruCache());
            if (!TextUtils.isEmpty(loadVideoResult)) {
                AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 44));
                adInfo.setVideoLocalPath(loadVideoResult);
                this.videoReady = true;
            } else {
                AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 51));
                this.cacheResource(videoUrl, adInfo.isUseMsaDiskLruCache());
            }
            String iconUrl = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String loadIconResult = this.resourceCache.loadResource(iconUrl, adInfo.isUseMsaDiskLruCache());
                if (!TextUtils.isEmpty(loadIconResult)) {
                    AppLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 105));
                    adInfo.setIconLocalPath(loadIconResult);
                    this.iconReady = true;
                } else {
                    AppLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 163));
                    this.cacheResource(iconUrl, adInfo.isUseMsaDiskLruCache());
                }
            } else {
                this.iconReady = true;
            }
        } else {
            this.videoReady = true;
            this.iconReady = true;
        }
        this.checkAllReady();
    }

    /**
     * Does nothing when the DSP weight is null. Otherwise, only when the listener's class string
     * contains one of two fixed substrings, it loads a class by name, finds a public method taking
     * a JSONArray, and invokes it on the listener with the weight array. Any exception, including
     * a listener that is not an instance of that class, is logged and swallowed so loading
     * continues.
     */
    public final void invokeDspWeight(BaseAdInfo adInfo) {
        if (adInfo.getDspWeight() == null) {
            AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 242), Base64DecryptUtils.decrypt(new byte[]{}, 66));
            return;
        }
        try {
            if (this.listener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 84)) || this.listener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 243))) {
                Class<?> aClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 156));
                Method method = aClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 223), JSONArray.class);
                method.setAccessible(true);
                method.invoke(this.listener, adInfo.getDspWeight());
            }
        } catch (Exception e) {
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 114), e);
        }
    }

    /**
     * The callback is built with the adInfo current at that moment and registered once; later
     * calls only add another asynchronous request to the same listener.
     */
    public final void cacheResource(String url, boolean useMsaDiskLruCache) {
        if (this.downloadCallback == null) {
            this.downloadCallback = new ResourceCallback(adInfo);
            this.resourceCache.addListener(this.downloadCallback);
        }
        this.resourceCache.request(url, useMsaDiskLruCache);
    }


    /**
     * 检查图片、视频是否缓存成功
     */
    public final void checkAllReady() {
        // Returns early while any asset is still outstanding. Because this runs after every
        // download, only the call that completes the set goes on.
        if (!(this.imageReady && this.videoReady && this.iconReady)) return;

        this.videoFrame = this.extractVideoFrame();
        this.reportLoadSuccess();
        // Unregistering and nulling the callback means a later load creates and registers a new
        // one in cacheResource.
        this.resourceCache.removeListener(this.downloadCallback);
        this.downloadCallback = null;
    }

    /**
     * Returns a frame only for GH, default GH or CD templates that have a valid local video file;
     * otherwise it returns null. GH templates take the sync frame nearest time zero and pass it
     * through BitmapUtils.fixFrame, while CD templates take the sync frame nearest the end.
     * Exceptions are swallowed, and whatever frame was already obtained, possibly null, is
     * returned.
     */
    public final Bitmap extractVideoFrame() {
        if (!(this.templateType == InterstitialTemplateType.TEMPLATE_GH || this.templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH || InterstitialTemplateUtils.isCdTemplate(this.adInfo))) {
            return null;
        }

        String mVideoPath = this.adInfo.getVideoLocalPath();
        if (!ApkFileUtils.isValidFile(mVideoPath)) {
            return null;
        }
        Bitmap videoFrame = null;
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(mVideoPath);
            if (this.templateType == InterstitialTemplateType.TEMPLATE_GH || this.templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH) {
                videoFrame = mediaMetadataRetriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                videoFrame = BitmapUtils.fixFrame(videoFrame);
                AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 14));
            } else {
                // take the frame at the end of the video
                String time = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                long duration = 0L;
                try {
                    // The duration metadata may be missing or malformed; Long.parseLong then
                    // throws, the exception is caught, and the duration stays 0.
                    duration = Long.parseLong(time);
                } catch (Exception e) {
                    // duration stays 0 when it cannot be parsed
                }
                // The duration is in milliseconds but getFrameAtTime takes microseconds, hence the
                // factor 1000; a 15000 ms clip asks for 15,000,000 µs. A duration of 0 falls back
                // to the first frame.
                videoFrame = mediaMetadataRetriever.getFrameAtTime(duration * 1000L,
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 254), Base64DecryptUtils.decrypt(new byte[]{}, 176));
            }
            mediaMetadataRetriever.release();
        } catch (Exception e) {
        }
        return videoFrame;
    }

    public final void reportLoadSuccess() {
        // Posted to the main thread, so the listener's success callback runs there. An analytics
        // event stamped with the current time is recorded as well.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadSuccess();
                if (adInfo != null) {
                    AnalyticsTracker.trackAdEvent(adInfo.getUpId(), adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 43), null, System.currentTimeMillis(), null);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread; handleAdList calls it from the executor, and reportLoadError
     * posts it to the main thread.
     */
    public final void notifyLoadFailed(AdErrorInfo errorInfo) {
        if (listener != null) listener.onAdLoadFailed(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
    }

    public final void notifyRequestSuccess() {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 29));
        if (listener != null)
            listener.onAdRequestSuccess();
    }

    public final void reportLoadError(AdErrorInfo errorInfo) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(errorInfo);
            }
        });
    }

    /**
     * Runs on the shared scheduled executor, so cache lookups and download requests happen off the
     * thread that delivered the list. Only the first ad is used; a null or empty list, or a null
     * first element, reports ERROR_2001. Unknown-mode template types go through prepareTemplateAd
     * and all others through cacheAssets.
     */
    public final void handleAdList(final List<BaseAdInfo> adList) {
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (adList == null || adList.size() <= 0) {
                    notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }
                BaseAdInfo adInfo = adList.get(0);
                if (adInfo != null) {
                    notifyRequestSuccess();
                    invokeDspWeight(adInfo);
                    if (AdSizeUtils.isUnknownMode(adInfo.getTemplateType())) {
                        prepareTemplateAd(adInfo);
                    } else {
                        cacheAssets(adInfo);
                    }
                } else {
                    notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                }
            }
        });
    }

    public void showAd(final Activity activity, InterstitialAd.InterstitialAdInteractionListener interactionListener) {
        // The new controller is used only when an activity and an ad exist and the template type
        // is in unknown mode; it gets the frame before being shown. In every other case the old
        // controller receives the arguments as they are, even null ones.
        if (activity != null && this.adInfo != null && AdSizeUtils.isUnknownMode(this.adInfo.getTemplateType())) {
            this.uiControllerNew.a(this.videoFrame);
            this.uiControllerNew.a(activity, this.adInfo, interactionListener);
        } else {
            this.uiController.a(activity, this.adInfo, interactionListener);
        }
    }

    public void destroy() {
        // Only uiController is called here; uiControllerNew is not touched.
        this.uiController.e();
    }

    public void loadAd(String adUnitId, InterstitialAd.InterstitialAdLoadListener loadListener) {
        // The flags are reset before the request so a reused loader waits for the new ad's assets
        // instead of reporting success at once.
        imageReady = false;
        videoReady = false;
        iconReady = false;
        this.listener = loadListener;
        JsonRecord jsonRecord = new JsonRecord();
        // The record carries type 1, the ad unit id as its label and "0" as its value. Its parent
        // listener sends loaded ads to handleAdList and failures straight to notifyLoadFailed.
        jsonRecord.type = 1;
        jsonRecord.label = adUnitId;
        jsonRecord.value = String.valueOf(0);
        jsonRecord.parent = new AdInfoListener() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adList) {
                handleAdList(adList);
            }

            @Override
            public void onLoadFailed(AdErrorInfo errorInfo) {
                notifyLoadFailed(errorInfo);
            }
        };
        // 开始请求
        AdLoader.getInstance().execute(jsonRecord);
    }

    /**
     * Keeps the adInfo that was current when it was created. A failed image download reports
     * ERROR_3000 and unregisters the callback. Video or icon failures are only logged, and their
     * flags stay false.
     */
    public class ResourceCallback implements CacheLoader.ResourceListener {
        public BaseAdInfo adInfo;

        public ResourceCallback(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void onFailed(String url) {
            AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 15) + url);
            if (adInfo != null && TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                reportLoadError(new AdErrorInfo(MimoAdError.ERROR_3000));
                resourceCache.removeListener(this);
                downloadCallback = null;
            }
        }

        @Override
        public void onLoaded(String url) {
            AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 136));
            if (adInfo != null) {
                // The URL is matched against the image, then the video, then the icon, and the
                // first match wins; if two assets share a URL, only the first flag is set. The
                // local path is read back from the cache after the download.
                if (TextUtils.equals(url, this.adInfo.getAssetImageUrl())) {
                    imageReady = true;
                    adInfo.setImgLocalPath(resourceCache.loadResource(url, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, this.adInfo.getVideoUrl())) {
                    videoReady = true;
                    InterstitialAdLoader.this.adInfo.setVideoLocalPath(resourceCache.loadResource(url, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, InterstitialAdLoader.this.adInfo.getIconUrl())) {
                    InterstitialAdLoader.this.iconReady = true;
                    InterstitialAdLoader.this.adInfo.setIconLocalPath(InterstitialAdLoader.this.resourceCache.loadResource(url, this.adInfo.isUseMsaDiskLruCache()));
                }
            }
            // Called for every loaded URL, matched or not, so whichever download finishes last is
            // the one that completes the load.
            InterstitialAdLoader.this.checkAllReady();
        }
    }
}
