/*
 * Loads one template ad for a position id through the shared AdLoader, keeps the first ad
 * returned, and renders it on request. loadAd stores the caller's listener and builds the request.
 * The request's callback either forwards the ad's DSP weights and then reports success, or reports
 * a failure. show and release then act on the stored ad and on the renderer, and show relies on a
 * successful load because adInfo is set only there.
 */
package ad.template;

import android.view.ViewGroup;

import ads.util.AppLogger;
import ad.error.AdErrorInfo;
import ads.request.AdInfoListener;
import ads.sdk.core.lib.internal.request.model.JsonRecord;
import ads.preload.tasks.AdLoader;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class TemplateAdLoader {

    /**
     * Created with the loader and reused by every show call; release destroys it.
     */
    public TemplateAdRenderer renderer = new TemplateAdRenderer();
    /**
     * Replaced on each loadAd call, and the callbacks read this field, so a result from an earlier
     * request is reported to the newest listener.
     */
    public TemplateAd.TemplateAdLoadListener loadListener;
    public BaseAdInfo adInfo;

    public void loadAd(String posId, TemplateAd.TemplateAdLoadListener loadListener) {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 113));
        this.loadListener = loadListener;

        // The request has type 1, the position id as its label and "0" as its value; its parent
        // receives the outcome.
        JsonRecord requester = new JsonRecord();
        requester.type = 1;
        requester.label = posId;
        requester.value = String.valueOf(0);
        requester.parent = new AdInfoListener() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adInfos) {
                // Only the first ad is used. An empty or null list, or a null first item, fails
                // with ERROR_2001.
                if (adInfos != null && adInfos.size() > 0) {
                    BaseAdInfo baseAdInfo = adInfos.get(0);
                    if (baseAdInfo == null) {
                        reportLoadError(new AdErrorInfo(MimoAdError.ERROR_2001));
                        return;
                    }
                    AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 219), Base64DecryptUtils.decrypt(new byte[]{}, 152));
                    // Weights are forwarded before handleAdLoaded, so the listener has them before
                    // onAdLoaded fires.
                    dispatchDspWeight(baseAdInfo);
                    handleAdLoaded(baseAdInfo);
                } else {
                    reportLoadError(new AdErrorInfo(MimoAdError.ERROR_2001));
                }
            }

            @Override
            public void onLoadFailed(AdErrorInfo adErrorInfo) {
                String msg = HexDecryptUtils.decrypt(new byte[]{}, 145) + adErrorInfo.getErrorCode();
                AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 78), msg);
                reportLoadError(adErrorInfo);
            }
        };
        AdLoader.getInstance().execute(requester);
    }

    /**
     * Returns early when the ad has no DSP weights or when the listener's class name lacks the
     * expected text. Otherwise it looks up a public method that takes a JSONArray on the named
     * class and invokes it on the listener with the weights. Any exception, including one from a
     * null listener, is logged and swallowed, so handleAdLoaded still runs afterwards.
     */
    public final void dispatchDspWeight(BaseAdInfo item) {
        if (item.getDspWeight() == null) {
            AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 173));
            return;
        }
        try {
            // Forward the DSP weights reflectively when the listener's class matches
            String className = loadListener.getClass().toString();
            if (!className.contains(Base64DecryptUtils.decrypt(new byte[]{}, 113))) {
                return;
            }
            Class cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 233));
            Method method = cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 164), JSONArray.class);
            method.setAccessible(true);
            method.invoke(loadListener, item.getDspWeight());
        } catch (Exception e) {
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 239), e);
        }
    }

    public final void handleAdLoaded(BaseAdInfo adInfo) {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 47));
        // Stored before notifying, so a listener may call show from inside onAdLoaded.
        this.adInfo = adInfo;
        if (loadListener != null) {
            loadListener.onAdLoaded();
        }
    }

    /**
     * Logs the error code and message, then passes both to the listener if one is set.
     */
    public final void reportLoadError(AdErrorInfo adErrorInfo) {
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 73) + adErrorInfo.getErrorCode() + Base64DecryptUtils.decrypt(new byte[]{}, 56) + adErrorInfo.getErrorMessage();
        AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 71), message);
        if (loadListener != null) {
            loadListener.onAdLoadFailed(adErrorInfo.getErrorCode(), adErrorInfo.getErrorMessage());
        }
    }

    public void show(ViewGroup container, TemplateAd.TemplateAdInteractionListener interactionListener) {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 135));
        renderer.render(adInfo, container, interactionListener);
    }

    /**
     * Only the renderer is destroyed; adInfo and loadListener keep their values.
     */
    public void release() {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 164));
        if (renderer != null) {
            renderer.destroy();
        }
    }
}
