/*
 * Loads full-screen interstitial ads through the Xiaomi mediation SDK and shows them later,
 * matching the two steps by the AdInfo id. loadAd builds an MMAdConfig whose shape follows the
 * splash icon style and requests an ad; on success it stores the ad in the shared SparseArray and
 * signals AdInfo. showAd looks that ad up, attaches a listener that forwards SDK events to AdInfo,
 * and posts the display 500 ms later. A close or render failure removes and destroys the stored
 * ad, and destroyAd and closeAd release it on demand, so loadAd must succeed for an id before
 * showAd can display it.
 */
package ad.mediation.wrapper;

import android.app.Activity;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ad.agent.base.AdController2;
import ad.agent.base.AdInfo;
import ad.agent.base.WebViewHost;
import app.device.utils.LogHelper;
import app.device.utils.MainHandler;
import app.remote.config.SplashConfig;
import app.sdk.core.SdkManager;

public class FullScreenAdManager {

    /**
     * One flag for the whole manager rather than per ad: each showAd call resets it, onAdShown
     * sets it, and onAdClosed reads it to decide whether the display actually happened.
     */
    public boolean adShown;
    /**
     * Keyed by AdInfo id; entries are added only when a load succeeds and are removed on close, on
     * render failure or through destroyAd.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();


    public void showAd(final AdInfo adInfo, final WebViewHost host) {
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 105) + adInfo.getId());

        final MMFullScreenInterstitialAd ad = ads.get(adInfo.getId());
        // Without an activity the failure is reported, but the stored ad stays in the array, so a
        // later showAd for the same id can still display it.
        if (null == host.getActivity()) {
            LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 23));

            adInfo.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 144), "", "");
            return;
        }
        // The else branch is reached when no ad is stored for this id, for example because loading
        // never finished or the ad was already closed.
        if (null != ad && null != host.getActivity()) {

            // Cleared before the listener is attached so that a close arriving without a prior
            // onAdShown does not trigger onShownClosed.
            adShown = false;
            ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdClicked(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                    LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 84));
                    adInfo.onClicked();
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                    LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 32));
                    // onShownClosed fires only if onAdShown ran first, while onClosed fires on
                    // every close.
                    if (adShown) {
                        adInfo.onShownClosed();
                    }
                    adInfo.onClosed();
                    // The entry is removed before the ad is destroyed, so later lookups by this id
                    // get null instead of a destroyed ad.
                    ads.remove(adInfo.getId());
                    fullScreenInterstitialAd.onDestroy();
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd fullScreenInterstitialAd, int code, String message) {
                    // 广告渲染失败回调
                    String s = HexDecryptUtils.decrypt(new byte[]{}, 134) + code + HexDecryptUtils.decrypt(new byte[]{}, 195) + message;
                    LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 70), s);
                    // The numeric SDK code is passed as a string in the third argument and the SDK
                    // message in the fourth.
                    adInfo.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 161), "", code + "", message);
                    ads.remove(adInfo.getId());
                    fullScreenInterstitialAd.onDestroy();
                }

                @Override
                public void onAdShown(MMFullScreenInterstitialAd fullScreenInterstitialAd) {
                    String s = Base64DecryptUtils.decrypt(new byte[]{}, 24) + adInfo.getId();
                    LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 7), s);
                    adShown = true;
                    adInfo.onShown();

                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                    LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 57));
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                    LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 24), Base64DecryptUtils.decrypt(new byte[]{}, 215));

                }
            });


            // The activity is read again when the runnable runs 500 ms later, not taken from the
            // check above.
            MainHandler.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    ad.showAd(host.getActivity());
                }
            }, 500);


        } else {
            LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 220));

            adInfo.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 230), HexDecryptUtils.decrypt(new byte[]{}, 136), "", "");
        }


    }

    /**
     * If no ad is stored for the id, ads.get returns null and the exception from onDestroy is
     * swallowed, so only the remove takes effect.
     */
    public void destroyAd(AdInfo adInfo) {
        try {
            int id = adInfo.getId();
            MMFullScreenInterstitialAd ad = ads.get(id);
            ads.remove(id);
            ad.onDestroy();

        } catch (Exception ignored) {

        }
    }

    /**
     * Accepts any number of arguments, including none, and always reports the ad as valid.
     */
    public boolean isValid(String... args) {
        return true;
    }


    /**
     * Notifies AdInfo, destroys the stored ad if there is one, and then asks AdController2 to open
     * the ad's package name.
     */
    public void closeAd(AdInfo adInfo) {
        if (null != adInfo) {
            adInfo.onClosed();
            MMFullScreenInterstitialAd ad = ads.get(adInfo.getId());
            if (null != ad) ad.onDestroy();

            AdController2.obtain().openPackage(adInfo.getPackageName());
        }
    }

    public void loadAd(final AdInfo adInfo) {
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 142) + adInfo.getId());


        // Loading needs a current foreground activity, which the config uses as its insert
        // activity; when there is none, the load fails at once.
        final Activity activity = SdkManager.getSharedInstance().getActiveActivity();
        if (null == activity) {
            LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 86));
            adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 197), "", "");
            return;
        }

        MMAdConfig mAdConfig = new MMAdConfig();
        mAdConfig.supportDeeplink = true;

        mAdConfig.setInsertActivity(activity);
        // A nonzero icon style selects portrait at 1080 by 1920, while zero selects landscape with
        // the same two numbers swapped to 1920 by 1080.
        boolean iconStyle = SplashConfig.getInstance().getIconStyle() != 0;
        if (iconStyle) {
            mAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            mAdConfig.imageHeight = 1920;
            mAdConfig.imageWidth = 1080;
            mAdConfig.viewWidth = 1080;
            mAdConfig.viewHeight = 1920;
        } else {
            mAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            mAdConfig.imageHeight = 1080;
            mAdConfig.imageWidth = 1920;
            mAdConfig.viewWidth = 1920;
            mAdConfig.viewHeight = 1080;
        }

        // Built with the application context and the placement id; onCreate is called before load.
        MMAdFullScreenInterstitial ad = new MMAdFullScreenInterstitial(SdkManager.getSharedInstance().getApplication(), adInfo.getPlacementId());
        ad.onCreate();
        ad.load(mAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                String sb = HexDecryptUtils.decrypt(new byte[]{}, 130) + mmAdError.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 5) + mmAdError.toString() +
                        Base64DecryptUtils.decrypt(new byte[]{}, 163) + mmAdError.errorMessage;
                LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 145), sb);
                // The reported detail joins the external error code and the SDK message, while the
                // third argument carries the internal errorCode.
                adInfo.reportLoadFailure(HexDecryptUtils.decrypt(new byte[]{}, 47), "", "" + mmAdError.errorCode, HexDecryptUtils.decrypt(new byte[]{}, 124) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 69) + mmAdError.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd interstitialAd) {
                String s = Base64DecryptUtils.decrypt(new byte[]{}, 156) + adInfo.getId();
                LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 167), s);
                // put replaces any earlier entry stored under the same id.
                ads.put(adInfo.getId(), interstitialAd);
                // onLoaded is signalled before onReady, after the ad is already stored, so showAd
                // can find it from either callback.
                adInfo.onLoaded();
                adInfo.onReady();
            }

        });
    }
}
