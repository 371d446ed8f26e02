/*
 * Loads one reward video ad, finds or downloads its image, icon, app screenshots and video, then
 * reports the result to a load listener and can launch the ad in an activity. load sends a request
 * task to AdLoader; its result reaches handleAdList on a background executor, which takes the
 * first ad and passes it to dispatchAdInfo. dispatchAdInfo sets one ready flag per asset, either
 * at once from the cache or later through AssetCallback as downloads finish or fail. tryFinishLoad
 * posts success on the main thread only once all four flags are true. show can launch an ad only
 * after dispatchAdInfo has stored it in adInfo.
 */
package ad.cache;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateType;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ads.cache.AdInfoCache;
import ads.request.AdInfoListener;
import app.net.download.CacheLoader;
import app.net.download.DownloadManager2;
import ads.sdk.core.lib.internal.request.model.JsonRecord;
import ads.preload.tasks.AdLoader;
import ads.util.AdSizeUtils;
import ads.util.AppLogger;
import ads.util.ThreadPools;
import ads.util.ThreadUtils;
import ad.error.AdErrorInfo;
import ads.util.FileUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Holds the state of a single load at a time: load resets the flags, and each callback writes into
 * the same fields and maps.
 */
public class RewardVideoLoader {

    /**
     * Set by dispatchAdInfo; stays null until an ad has arrived, and show and AssetCallback both
     * check it before use.
     */
    public BaseAdInfo adInfo;

    /**
     * One flag per asset; false means the asset is still wanted and not yet on disk, and
     * tryFinishLoad needs every flag true.
     */
    public boolean imageReady = false, videoReady = false, iconReady = false;

    public boolean screenshotsReady = false;


    /**
     * Download and cache service taken from DownloadManager2 in the constructor; loadResource
     * returns a local path, or an empty value when the asset is not cached yet.
     */
    public CacheLoader assetCache;

    /**
     * Null means no listener is registered on assetCache; requestAsset registers one lazily, and
     * tryFinishLoad, destroy and onFailed unregister it and reset this to null.
     */
    public AssetCallback cacheCallback;


    /*

            ========================== åŠŸèƒ½å‡½æ•° ==========================

     */

    public final void buildIntent(Activity context) {

        // Picks RewardVideoAdActivityNew for templates that isUnsupportedType flags and
        // RewardVideoAdActivity otherwise, then passes only the ad id; the activity is expected to
        // look the ad up in AdInfoCache, which show fills just before.
        intent = AdSizeUtils.isUnsupportedType(adInfo.getTemplateType()) ?
                new Intent(context, RewardVideoAdActivityNew.class)
                : new Intent(context, RewardVideoAdActivity.class);

        // putExtra ä¼ æ•°æ®
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 96), adInfo.getId());

    }

    /**
     * Hops to the main thread so the listener's failure callback runs there; AssetCallback uses
     * this, while load's own failure path calls notifyLoadFailure directly.
     */
    public final void postLoadError(final AdErrorInfo errorInfo) {

        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                notifyLoadFailure(errorInfo);
            }
        });

    }

    /**
     * Success is always delivered through this main-thread post, called from tryFinishLoad.
     */
    public final void postLoadSuccess() {
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                notifyLoadSuccess();
            }
        });

    }

    /**
     * Keyed by screenshot URL; false means the download is still pending and true means a callback
     * has arrived, whether it succeeded or failed.
     */
    public final Map<String, Boolean> screenshotLoadFlags = new HashMap<>();  // è¿½è¸ªæˆªå›¾çŠ¶æ€
    /**
     * Keyed by screenshot URL; dispatchAdInfo and onFailed write false and onLoaded writes true,
     * so a true entry marks a screenshot that downloaded.
     */
    public final Map<String, Boolean> screenshotFailFlags = new HashMap<>();
    /**
     * Screenshot URL to local file path, handed to the ad once the screenshots count as ready.
     */
    public final Map<String, String> localScreenshotPaths = new HashMap<>();

    /**
     * Registers the shared callback at most once per load, so several pending assets report
     * through the same AssetCallback instead of adding duplicate listeners.
     */
    public final void requestAsset(String url, boolean toCache) {

        if (cacheCallback == null) {
            cacheCallback = new AssetCallback();
            assetCache.addListener(cacheCallback);
        }

        assetCache.request(url, toCache);
    }

    /**
     * Grabs a frame near the end of the cached video for use as a still image; returns null when
     * the video file is missing or extraction throws.
     */
    public final Bitmap buildVideoThumbnail() {

        String videoPath = adInfo.getVideoLocalPath();
        Bitmap frame = null;
        if (!FileUtils.isFileExists(videoPath)) return null;

        try {

            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoPath);

            // è·å–æ—¶é•¿ï¼ˆå•ä½æ¯«ç§’ï¼‰
            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Stays 0 when the duration metadata is missing or not a number, and the frame is then
            // taken at time 0, the start of the video.
            long durationMs = 0;
            try {
                // Example: a duration of "15000" ms becomes 15,000,000 µs below, and
                // OPTION_CLOSEST_SYNC returns the sync frame closest to that end point.
                durationMs = Long.parseLong(durationStr);
            } catch (Exception ignored) {
            }

            // è½¬ä¸ºå¾®ç§’ï¼ˆAPI çº§åˆ«è¦æ±‚å¾®ç§’ï¼‰
            long targetTimeUs = durationMs * 1000;

            // æå–åˆ¶å®šæ—¶é—´å¸§
            frame = mmr.getFrameAtTime(
                    targetTimeUs,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC
            );

            String msg = HexDecryptUtils.decrypt(new byte[]{}, 29);
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 226);

            AppLogger.debugLong(tag, msg);
            mmr.release();
        } catch (Exception e) {
        }
        return frame;
    }

    /**
     * True when no screenshot is still pending: entries holding false block, and entries holding
     * true or null are ignored.
     */
    public final boolean allScreenshotsLoaded() {
        // An empty map means no screenshot had to be downloaded, which counts as all loaded; for
        // example, when every screenshot was already cached, dispatchAdInfo puts no entries here.
        if (screenshotLoadFlags.isEmpty()) return true;
        for (Map.Entry<String, Boolean> entry : screenshotLoadFlags.entrySet()) {
            Boolean val = entry.getValue();
            if (val != null && !val) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when the map is empty or any entry holds true; since onLoaded writes true, a
     * single downloaded screenshot makes this true even if others failed.
     */
    public final boolean anyScreenshotFailed() {
        if (screenshotFailFlags.isEmpty()) return true;
        for (Map.Entry<String, Boolean> entry : screenshotFailFlags.entrySet()) {
            Boolean val = entry.getValue();
            if (val != null && val) {
                return true;
            }
        }
        return false;
    }


    /**
     * Logs the error code and message, then forwards both to the load listener if one is set.
     */
    public final void notifyLoadFailure(AdErrorInfo errorInfo) {
        AppLogger.errorLong(
                Base64DecryptUtils.decrypt(new byte[]{}, 24),
                HexDecryptUtils.decrypt(new byte[]{}, 110) +
                        errorInfo.getErrorCode() +
                        HexDecryptUtils.decrypt(new byte[]{}, 127) +
                        errorInfo.getErrorMessage()
        );

        if (loadListener != null) {
            loadListener.onAdLoadFailed(errorInfo.getErrorCode(),
                    errorInfo.getErrorMessage());
        }

    }

    public final void notifyLoadSuccess() {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 225),
                Base64DecryptUtils.decrypt(new byte[]{}, 253));

        if (loadListener != null) {
            loadListener.onAdLoadSuccess();
        }
    }


    /**
     * Passes the ad's DSP weight array to the load listener through reflection, but only when the
     * listener's class name matches an expected value; a missing weight only logs.
     */
    public final void invokeDspWeightCallback(BaseAdInfo adInfo) {

        if (adInfo.getDspWeight() == null) {

            AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 106),
                    HexDecryptUtils.decrypt(new byte[]{}, 146));
            return;

        }

        try {

            // The match is a substring test on the listener's class toString, so any listener
            // whose name does not contain the value is skipped without error.
            if (loadListener.getClass().toString().contains(HexDecryptUtils.decrypt(new byte[]{}, 72))) {

                String rvl = HexDecryptUtils.decrypt(new byte[]{}, 66);
                Class<?> rvlCls = Class.forName(rvl);

                String adw = Base64DecryptUtils.decrypt(new byte[]{}, 153);
                // getMethod finds only public methods, including inherited ones, with a single
                // JSONArray parameter; a missing class or method throws and ends in the catch
                // below.
                Method activeWeight = rvlCls.getMethod(adw, JSONArray.class);
                activeWeight.setAccessible(true);

                activeWeight.invoke(loadListener, adInfo.getDspWeight());

            }


        } catch (Exception e) {

            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 31),
                    HexDecryptUtils.decrypt(new byte[]{}, 71), e);
        }

    }


    /**
     * Caller's load listener, replaced on every load call; may be null, which the notify methods
     * check.
     */
    public RewardVideoAd.RewardVideoLoadListener loadListener;



    /*

            ========================== æ ¸å¿ƒå‡½æ•° ==========================

     */

    public RewardVideoLoader() {
        // Every loader shares the DownloadManager2 instance, so listeners must be removed when a
        // load ends or they keep receiving callbacks for other loads.
        assetCache = DownloadManager2.getInstance();
    }

    /**
     * @param adId   å¹¿å‘Šid
     * @param l    ç›‘å¬
     */

    public void load(String adId, RewardVideoAd.RewardVideoLoadListener l) {

        // Resetting all four flags first keeps a second load from finishing early on flags left
        // true by the previous ad.
        loadListener = l;

        imageReady = false;
        videoReady = false;
        iconReady = false;
        screenshotsReady = false;

        // ðŸ“åˆ›å»ºä»»åŠ¡
        JsonRecord t = new JsonRecord();
        // The request asks for the given ad id with a value of "0"; results come back through the
        // listener stored in parent.
        t.type = 1;

        t.label = adId;
        t.value = String.valueOf(0);

        // ç›‘å¬
        t.parent = new AdInfoListener() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adList) {
                // Moves processing onto the background executor inside handleAdList.
                handleAdList(adList);
            }

            @Override
            public void onLoadFailed(AdErrorInfo errorInfo) {
                // Reported without a main-thread hop, on whatever thread AdLoader calls back on.
                notifyLoadFailure(errorInfo);
            }
        };

        // å‘é€è¿™ä¸ªä»»åŠ¡
        AdLoader.getInstance().execute(t);
    }

    /**
     * Takes only the first ad of the list; an empty or null list, or a null first element, fails
     * with ERROR_2001.
     */
    public final void handleAdList(List<BaseAdInfo> adList) {

        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {

                if (adList != null && adList.size() > 0) {

                    BaseAdInfo adInfo = adList.get(0);

                    if (adInfo == null) {
                        notifyLoadFailure(new AdErrorInfo(MimoAdError.ERROR_2001));
                        return;
                    }

                    if (loadListener != null) {

                        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 110),
                                HexDecryptUtils.decrypt(new byte[]{}, 51));

                        // onAdRequestSuccess fires as soon as ad data exists, before any asset is
                        // ready; onAdLoadSuccess comes later from tryFinishLoad.
                        loadListener.onAdRequestSuccess();
                    }

                    // ç±»å‹åˆ¤å®š
                    templateType = RewardTemplateType.typeOf(adInfo);

                    // åœ¨å¹¿å‘Šå±•ç¤ºå‰è¿›è¡Œç¼“å­˜
                    AdInfoCache.put(adInfo.getId(), adInfo);

                    // templateType is set before dispatchAdInfo because the icon and screenshot
                    // checks there read it.
                    invokeDspWeightCallback(adInfo);

                    // å»ä¸‹ä¸€ä¸ªé˜¶æ®µ å°†å¹¿å‘Šæ•°æ®å†™å…¥æˆå‘˜ï¼Œå¹¶é™„åŠ å„ç§èµ„æºæ–‡ä»¶çš„ç›‘å¬æ‹‰å–ï¼Œç„¶åå¼‚æ­¥å›è°ƒ
                    dispatchAdInfo(adInfo);
                } else {
                    notifyLoadFailure(new AdErrorInfo(MimoAdError.ERROR_2001));
                }

            }
        });
    }

    /**
     * Called once at the end of dispatchAdInfo and again after each successful download, so
     * whichever call sees the last flag become true completes the load.
     */
    public final void tryFinishLoad() {

        if (!imageReady || !videoReady || !iconReady || !screenshotsReady) return;

        // Stores the video thumbnail under the ad id; for non-video ads, or if extraction fails,
        // the stored bitmap is null.
        AdCache.getInstance().addBitmap(adInfo.getId(), buildVideoThumbnail());

        // Unregistering here stops later download events from being handled by this loader after
        // success has been posted.
        assetCache.removeListener(cacheCallback);
        cacheCallback = null;

        // é€šçŸ¥ç”¨æˆ·
        postLoadSuccess();
    }

    public Intent intent;
    public RewardTemplateType templateType;

    /**
     * For each asset the rule is the same: not required or empty URL means ready now, a cache hit
     * sets the local path and ready, and a miss starts a download and leaves the flag false for
     * AssetCallback.
     */
    public final void dispatchAdInfo(BaseAdInfo i) {

        adInfo = i;

        // æ£€æŸ¥å›¾ç‰‡èµ„æº
        String adImgUrl = i.getAssetImageUrl();
        if (!TextUtils.isEmpty(adImgUrl)) {

            String local = assetCache.loadResource(adImgUrl, i.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(local)) {
                String log = Base64DecryptUtils.decrypt(new byte[]{}, 206);
                AppLogger.debugAll(log);
                requestAsset(adImgUrl, i.isUseMsaDiskLruCache());
            } else {
                String log = HexDecryptUtils.decrypt(new byte[]{}, 254);
                AppLogger.debugAll(log);
                i.setImgLocalPath(local);
                imageReady = true;
            }

        } else {
            imageReady = true;
        }

        // æ£€æŸ¥å›¾æ ‡èµ„æº
        boolean allowIcon = !AdSizeUtils.isUnsupportedType(adInfo.getTemplateType());
        // The icon is needed for any template that isUnsupportedType does not flag, or when the
        // template type itself asks for the app icon.
        if (allowIcon || templateType.isNeedDownloadAppIconResource()) {

            String url = i.getIconUrl();
            if (!TextUtils.isEmpty(url)) {

                String local = assetCache.loadResource(url, i.isUseMsaDiskLruCache());

                if (TextUtils.isEmpty(local)) {
                    String log = Base64DecryptUtils.decrypt(new byte[]{}, 104);
                    AppLogger.debugAll(log);
                    requestAsset(url, i.isUseMsaDiskLruCache());
                } else {
                    String log = HexDecryptUtils.decrypt(new byte[]{}, 135);
                    AppLogger.debugAll(log);
                    i.setIconLocalPath(local);
                    iconReady = true;
                }

            } else {
                iconReady = true;
            }

        } else {
            iconReady = true;
        }

        // æ£€æŸ¥æˆªå›¾èµ„æº
        boolean allowScrshot = AdSizeUtils.isUnsupportedType(adInfo.getTemplateType());
        // Screenshots are handled only for flagged templates, and among those only TEMPLATE_6 and
        // its horizontal form; every other case marks them ready.
        if (allowScrshot) {

            if (templateType == RewardTemplateType.TEMPLATE_6 || templateType == RewardTemplateType.TEMPLATE_6_HORIZONTAL) {

                // The three maps are cleared so entries from a previous ad cannot block or satisfy
                // this one.
                screenshotFailFlags.clear();

                // å¤„ç†åº”ç”¨æˆªå›¾
                screenshotLoadFlags.clear();

                localScreenshotPaths.clear();

                // Cached screenshots only get a path; missing ones get false in both flag maps and
                // a download request, so only they are tracked by allScreenshotsLoaded.
                for (String url : i.getAppScreenshotUrls()) {
                    if (TextUtils.isEmpty(url)) continue;
                    String local = assetCache.loadResource(url, i.isUseMsaDiskLruCache());
                    if (!TextUtils.isEmpty(local)) {

                        String log = HexDecryptUtils.decrypt(new byte[]{}, 171);
                        AppLogger.debugAll(log);

                        localScreenshotPaths.put(url, local);
                    } else {

                        // è®¾ç½®ä¸ºå¤±è´¥çŠ¶æ€
                        screenshotFailFlags.put(url, false);
                        screenshotLoadFlags.put(url, false);

                        String log = Base64DecryptUtils.decrypt(new byte[]{}, 242);
                        AppLogger.debugAll(log);
                        requestAsset(url, i.isUseMsaDiskLruCache());
                    }
                }
                // True at once when all screenshots were cached; otherwise AssetCallback sets
                // screenshotsReady when the last pending one reports.
                if (allScreenshotsLoaded()) {
                    adInfo.setAppScreenshotsLocalPath(localScreenshotPaths);
                    screenshotsReady = true;
                }

            } else {
                screenshotsReady = true;
            }


        } else {
            screenshotsReady = true;
        }

        // æ£€æŸ¥è§†é¢‘èµ„æº
        if (i.isVideoAd()) {
            String videoUrl = i.getVideoUrl();
            // The video URL is used without an emptiness check, unlike the image and icon URLs.
            String local = assetCache.loadResource(videoUrl, i.isUseMsaDiskLruCache());

            if (TextUtils.isEmpty(local)) {
                String log = Base64DecryptUtils.decrypt(new byte[]{}, 214);
                AppLogger.debugAll(log);
                requestAsset(videoUrl, i.isUseMsaDiskLruCache());
            } else {

                String log = Base64DecryptUtils.decrypt(new byte[]{}, 134);
                AppLogger.debugAll(log);
                i.setVideoLocalPath(local);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }

        // æ£€æŸ¥æ˜¯å¦å‡†å¤‡å®Œæˆ
        tryFinishLoad();

    }

    /**
     * Launches the loaded ad; when the ad or activity is missing it logs which one is null and
     * returns without launching.
     */
    public void show(Activity activity, RewardVideoAd.RewardVideoInteractionListener interactionListener) {

        try {

            if (adInfo == null || activity == null) {
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 200);
                String sb = HexDecryptUtils.decrypt(new byte[]{}, 117) +
                        (adInfo == null) +
                        HexDecryptUtils.decrypt(new byte[]{}, 13) +
                        (activity == null);
                AppLogger.errorLong(msg, sb);
                return;
            }

            AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 81),
                    HexDecryptUtils.decrypt(new byte[]{}, 97)
            );

            // The ad keeps a reference to the launching activity.
            adInfo.setLaunchActivity(activity);

            // æŠŠæ•°æ®ç®¡ç†èµ·æ¥
            AdInfoCache.put(adInfo.getId(), adInfo);

            // Must run before startActivity, since it creates the intent field that is launched.
            buildIntent(activity);

            AdCache c = AdCache.getInstance();

            // The interaction listener is stored in AdCache keyed by ad id, where the ad activity
            // can reach it; an identical listener is not stored again.
            if (c.getListener(adInfo.getId()) != interactionListener) {
                c.putListener(adInfo.getId(), interactionListener);
            }

            // å¯åŠ¨å¹¿å‘Šactivity
            activity.startActivity(intent);

        } catch (Exception e) {

            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 141),
                    Base64DecryptUtils.decrypt(new byte[]{}, 55), e);
        }

    }

    /**
     * Drops the interaction listener for the current ad and detaches from the shared download
     * manager; safe to call before any ad arrived because adInfo is checked.
     */
    public void destroy() {

        if (adInfo != null) {
            AdCache.getInstance()
                    .removeListener(adInfo.getId());
        }
        assetCache.removeListener(cacheCallback);
        cacheCallback = null;

    }



    /**
     * Receives download results from assetCache and matches each URL against the current ad's
     * image, icon and video URLs, then the pending screenshots.
     */
    public class AssetCallback implements CacheLoader.ResourceListener {
        @Override
        public void onFailed(String url) {

            AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 7),
                    HexDecryptUtils.decrypt(new byte[]{}, 233) + url);

            if (adInfo != null) {

                // A failed image, icon or video sets its flag false; the error is posted further
                // below.
                if (TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                    imageReady = false;
                } else if (TextUtils.equals(url, adInfo.getIconUrl())) {
                    iconReady = false;
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {
                    videoReady = false;
                } else if (screenshotLoadFlags.containsKey(url)) {
                    // A failed screenshot is marked as reported in the load map and as not
                    // downloaded in the fail map.
                    screenshotLoadFlags.put(url, true);

                    screenshotFailFlags.put(url, false);

                    // Once no screenshot is pending, readiness depends on anyScreenshotFailed:
                    // with two pending screenshots where one downloads and one fails, the result
                    // is true and loading continues.
                    if (allScreenshotsLoaded()) {
                        screenshotsReady = anyScreenshotFailed();
                    }

                    if (screenshotsReady) {
                        adInfo.setAppScreenshotsLocalPath(localScreenshotPaths);
                    }

                }

            }

            if (adInfo == null) return;
            // Posts ERROR_3000 and detaches when the URL is the image, video or icon, or when
            // screenshots are still not ready; example: screenshots A and B pending, A fails
            // first, B still false, so screenshotsReady stays false and the load fails.
            if (TextUtils.equals(url, adInfo.getAssetImageUrl())
                    || TextUtils.equals(url, adInfo.getVideoUrl())
                    || TextUtils.equals(url, adInfo.getIconUrl())
                    || !screenshotsReady) {
                postLoadError(new AdErrorInfo(MimoAdError.ERROR_3000));
                assetCache.removeListener(this);
                cacheCallback = null;
            }

        }

        /**
         * Marks the matching asset ready and records its local path, read back from assetCache.
         */
        @Override
        public void onLoaded(String url) {

            AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 34));

            if (adInfo != null) {
                if (TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                    imageReady = true;
                    adInfo.setImgLocalPath(assetCache.loadResource(url, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, adInfo.getIconUrl())) {
                    iconReady = true;
                    adInfo.setIconLocalPath(assetCache.loadResource(url, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {
                    videoReady = true;
                    adInfo.setVideoLocalPath(assetCache.loadResource(url, adInfo.isUseMsaDiskLruCache()));
                } else if (screenshotLoadFlags.containsKey(url)) {

                    // A downloaded screenshot writes true in both maps and its path, so it counts
                    // as reported and successful.
                    screenshotLoadFlags.put(url, true);
                    screenshotFailFlags.put(url, true);
                    localScreenshotPaths.put(url,
                            assetCache.loadResource(url, adInfo.isUseMsaDiskLruCache()));

                    if (allScreenshotsLoaded()) {
                        screenshotsReady = true;
                        adInfo.setAppScreenshotsLocalPath(localScreenshotPaths);
                    }
                }

            }

            // Runs after every download, including URLs that matched no asset, and completes the
            // load only when all four flags hold.
            tryFinishLoad();
        }
    }

}
