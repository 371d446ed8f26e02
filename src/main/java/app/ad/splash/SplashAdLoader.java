/*
 * Loads one splash ad and shows it in a caller-supplied container. loadSplashAd clears the
 * container on the main thread, stores the listener and sends a request record to the shared
 * AdLoader. The first returned ad has its image taken from the local cache when present. Otherwise
 * the image is downloaded through the shared downloader, and an AdImageCallback waits for that
 * image's URL. Success ends in showAd, and every failure ends in failLoad, both of which report
 * through the stored listener.
 */
package app.ad.splash;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ads.util.AppLogger;
import ads.util.ThreadUtils;
import ad.error.AdErrorInfo;
import ads.request.AdInfoListener;
import ads.sdk.core.lib.internal.request.model.JsonRecord;
import ads.preload.tasks.AdLoader;
import app.net.download.CacheLoader;
import app.net.download.DownloadManager2;

import java.util.List;

public class SplashAdLoader {

    /**
     * Set by loadSplashAd and later passed to showAd, so loadSplashAd must run before any ad is
     * shown.
     */
    public ViewGroup container;
    /**
     * May be null; failLoad and showAd check it before calling it, but splashAdManager.showAd
     * receives it as is.
     */
    public SplashAd.SplashAdListener adListener;

    public SplashAdView splashAdManager = new SplashAdView();
    public CacheLoader imageDownloader = DownloadManager2.getInstance();
    public AdImageCallback pendingImageCallback;

    public void destroy() {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 86));
        if (splashAdManager != null) {
            splashAdManager.destroy();
        }
    }

    public void loadSplashAd(ViewGroup container, String sloatId, SplashAd.SplashAdListener listener) {
        AppLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 184), new Object[]{});
        this.container = container;
        // 先清除container原来的View
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SplashAdLoader.this.container.removeAllViews();
            }
        });
        adListener = listener;

        // 向服务器请求开屏广告数据
        JsonRecord jsonRecord = new JsonRecord();
        jsonRecord.type = 1;
        jsonRecord.label = sloatId;
        jsonRecord.value = String.valueOf(0);
        // Both callbacks forward to this loader's own methods, so network results and image
        // results end in the same showAd or failLoad path.
        jsonRecord.parent = new AdInfoListener() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
                AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 194),
                        Base64DecryptUtils.decrypt(new byte[]{}, 214));
                SplashAdLoader.this.onAdsLoaded(ads);
            }

            @Override
            public void onLoadFailed(AdErrorInfo error) {
                String errorInfo = HexDecryptUtils.decrypt(new byte[]{}, 157) + error.getErrorCode();
                AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 28), errorInfo);
                SplashAdLoader.this.failLoad(error);
            }
        };
        AdLoader.getInstance().execute(jsonRecord);
    }

    // 开始加载图片
    public final void loadAdImage(BaseAdInfo adInfo) {
        String imgUrl = adInfo.getAssetImageUrl();
        // A non-empty result means the image is already stored locally, so the ad is shown at once
        // without a download.
        String localPath = imageDownloader.loadResource(imgUrl, adInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(localPath)) {
            AppLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 68), new Object[]{});
            adInfo.setImgLocalPath(localPath);
            showAd(adInfo);
        } else {
            AppLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 72), new Object[]{});
            // The callback keeps the ad so it can tell its own image apart from other downloads
            // reported by the shared downloader.
            AdImageCallback callback = new AdImageCallback(adInfo);
            imageDownloader.addListener(callback);
            imageDownloader.request(imgUrl, adInfo.isUseMsaDiskLruCache());
        }
    }

    /**
     * 广告列表请求成功
     * 开始加载图片
     */
    public final void onAdsLoaded(List<BaseAdInfo> ads) {
        AdErrorInfo adError = null;
        // Only the first ad is used; for a list of three ads just index 0 is loaded. A null list,
        // an empty list or a null first element all report ERROR_2001.
        if (ads != null && ads.size() > 0) {
            BaseAdInfo adInfo = ads.get(0);
            if (adInfo != null) {
                loadAdImage(adInfo);
            } else {
                adError = new AdErrorInfo(MimoAdError.ERROR_2001);
            }
        } else {
            adError = new AdErrorInfo(MimoAdError.ERROR_2001);
        }
        if (adError != null) {
            failLoad(adError);
        }
    }

    // 广告获取失败
    public final void failLoad(AdErrorInfo error) {
        // The logged text joins the error code and the error message.
        String errorInfo = Base64DecryptUtils.decrypt(new byte[]{}, 4) + error.getErrorCode() + Base64DecryptUtils.decrypt(new byte[]{}, 207) + error.getErrorMessage();
        AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 102), errorInfo);
        if (adListener != null) {
            adListener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }


    public final void showAd(BaseAdInfo adInfo) {
        // onAdLoaded is called before the view is handed the ad, so listeners hear of success
        // before rendering starts.
        if (adListener != null) {
            adListener.onAdLoaded();
        }
        splashAdManager.showAd(adInfo, container, adListener);
    }

    /**
     * 图片下载监听器
     */
    public class AdImageCallback implements CacheLoader.ResourceListener {
        public BaseAdInfo adInfo;

        public AdImageCallback(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void onFailed(String imageUrl) {
            String errorInfo = HexDecryptUtils.decrypt(new byte[]{}, 154) + imageUrl;
            AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 145), errorInfo);
            // The shared downloader reports every URL, so events for other images are ignored. A
            // match reports ERROR_3000 and then unregisters this callback.
            if (adInfo != null && TextUtils.equals(imageUrl, adInfo.getAssetImageUrl())) {
                failLoadWithError(new AdErrorInfo(MimoAdError.ERROR_3000));
                imageDownloader.removeListener(this);
                pendingImageCallback = null;
            }
        }

        @Override
        public void onLoaded(String imageUrl) {
            AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 33), new Object[]{});
            if (adInfo != null && TextUtils.equals(imageUrl, adInfo.getAssetImageUrl())) {
                // The local path is read again from the cache after the download, then the ad is
                // shown. The callback is removed so it cannot show the ad twice.
                adInfo.setImgLocalPath(imageDownloader.loadResource(imageUrl, adInfo.isUseMsaDiskLruCache()));
                showAd(adInfo);
                imageDownloader.removeListener(this);
                pendingImageCallback = null;
            }
        }
    }


    // 图片加载失败
    public final void failLoadWithError(AdErrorInfo error) {
        failLoad(error);
    }

}
