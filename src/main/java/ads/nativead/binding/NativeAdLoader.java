/*
 * Requests a native ad, gives the first result to the binder and delivers it to the app wrapped as
 * NativeAdData. load builds a request record and submits it to the shared loader. Success and
 * failure callbacks are both moved onto the main thread. On success the ad's DSP weight may be
 * forwarded to the listener by reflection, the binder receives the record, and a wrapper goes to
 * onAdLoadSuccess. An empty or null list, or a null first element, becomes error 2001. bind and
 * release only delegate to the binder.
 */
package ads.nativead.binding;

import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ads.preload.tasks.AdLoader;
import ads.request.AdInfoListener;
import ads.sdk.core.lib.internal.request.model.JsonRecord;
import ads.util.AppLogger;
import ad.error.AdErrorInfo;
import ads.util.ThreadUtils;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class NativeAdLoader {

    private NativeAd.NativeAdLoadListener listener;

    private NativeAdBinder binder ;
    public NativeAdLoader(){
        binder= new NativeAdBinder();
    }

     public void bind(View adView, NativeAd.NativeAdInteractionListener adListener){
         binder.bind(adView,adListener);
    }

      public void release() {
        if (binder != null) {
            binder.release();
        }
    }

    public void load(String oaid, NativeAd.NativeAdLoadListener adListener){
        // The listener is one field, read when callbacks run. A second load replaces it, so
        // results from an earlier request still pending reach the newer listener.
        this.listener = adListener;
        JsonRecord cfg = new JsonRecord();
        // The request uses type 1, the caller's oaid as its label, and the string "1" as its
        // value.
        cfg.type = 1;
        cfg.label = oaid;
        cfg.value = String.valueOf(1);
        cfg.parent = new AdInfoListener() {
            @Override
            public void onAdsLoaded(final List<BaseAdInfo> loadedAds) {

                // Posted to the main thread so binder updates and listener callbacks never run on
                // the loader's thread.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        handleAds(loadedAds);
                    }
                });
            }

            @Override
            public void onLoadFailed(final AdErrorInfo errorInfo) {

                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        deliverFailure(errorInfo);
                    }
                });

            }

        };
        AdLoader.getInstance().execute(cfg);
    }
    private void deliverFailure(AdErrorInfo error) {
        if (listener != null) {
            listener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    /**
     * Returns early with a log line when the record has no DSP weight. Otherwise the weight array
     * goes to the listener only if the listener's class name contains a fixed string. The code
     * then loads a class by name, looks up its method that takes a JSONArray, and invokes it on
     * the listener. Any failure is caught and logged, so ad delivery continues: missing class or
     * method, a listener of another type, or a null listener.
     */
    private void dispatchDspWeight(BaseAdInfo adInfo) {
        if (adInfo.getDspWeight() == null) {

            AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 55),
                    HexDecryptUtils.decrypt(new byte[]{}, 237)
            );
            return;
        }
        try {
            if (!listener.getClass().toString().contains(HexDecryptUtils.decrypt(new byte[]{}, 150))) {
                return;
            }
            Class<?> c = Class.forName(
                    HexDecryptUtils.decrypt(new byte[]{}, 102));
            Method method = c.getMethod(
                    HexDecryptUtils.decrypt(new byte[]{}, 151)
                    , JSONArray.class);
            method.setAccessible(true);
            method.invoke(listener, adInfo.getDspWeight());

        } catch (Exception e) {
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 153),
                    HexDecryptUtils.decrypt(new byte[]{}, 227), e
                    );
        }
    }

    private void handleAds(List<BaseAdInfo> adList) {
        final AdErrorInfo errorInfo;
        // Only the first element is used; in a list of three ads, the other two are ignored.
        if (adList != null && adList.size() > 0) {
            BaseAdInfo adInfo = adList.get(0);
            if (adInfo != null) {
                dispatchDspWeight(adInfo);
                // Set before onAdLoadSuccess, so a view bound inside that callback already reports
                // against this ad.
                binder.setAdInfo(adInfo);
                NativeAdWrapper adData = new NativeAdWrapper();
                adData.setAdInfo(adInfo);
                if (listener != null) {
                    listener.onAdLoadSuccess(adData);
                }
                return;
            } else {
                errorInfo = new AdErrorInfo(MimoAdError.ERROR_2001);
            }
        } else {
            errorInfo = new AdErrorInfo(MimoAdError.ERROR_2001);
        }

        deliverFailure(errorInfo);
    }

}
