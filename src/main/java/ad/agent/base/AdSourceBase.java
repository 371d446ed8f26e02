/*
 * Routes ad lifecycle events to up to six optional listener and handler fields according to the ad
 * type string each AdInfo carries. Each routing method (clearTimeOutAd, closeAD, openAD and the
 * private dispatchAd behind loadAD) logs the request and maps the type to a small index. It does
 * this by switching on the string's hashCode and then confirming with equals against a decoded
 * constant. It then calls the matching field if it is non-null and reports unmatched types through
 * info.reportError. loadAD can defer itself on the main handler until the init handler is enabled
 * or a configured delay has passed. Lifecycle hooks default to no-ops for subclasses to override.
 */
package ad.agent.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.device.utils.LogHelper;
import app.device.utils.MainHandler;
import app.ad.base.AdEventHandler;
import app.ad.base.AdRequest;
import app.ad.base.FullAdListener;
import app.ad.base.NativeAdListener;
import app.ad.base.SimpleAdListener;
import app.ad.base.VideoAdListener;
import app.ad.view.NativeAdView;

/**
 * Subclasses must supply checkAD and getName; every other method has a usable default, and nothing
 * in this class calls checkAD.
 */
public abstract class AdSourceBase {
    /**
     * getLogTag is called while the base part of the object is being constructed, so an override
     * should return a value that does not depend on subclass fields.
     */
    public String TAG = getLogTag();
    /**
     * Each of these six fields may be null; every use below checks for null first, so an unset
     * field silently drops its events.
     */
    public SimpleAdListener baseBannerAgent;
    public FullAdListener baseIntersitialAgent;
    public NativeAdListener baseRewardVideoAgent;
    public AdRequest baseSplashAgent;
    public VideoAdListener baseMsgAgent;
    public AdEventHandler baseInitAgent;
    /**
     * Delay in seconds before the next loadAD dispatches; loadAD multiplies it by 1000, so 3
     * becomes a 3000 ms wait, and zero means dispatch at once.
     */
    private int delayLoadAdTime = 0;

    public void applicationAttachBaseContext(Application application, Context context) {
    }

    public void applicationOnCreate(Application app) {
    }

    public abstract void checkAD(final AdInfo info);

    /**
     * Forwards a timed-out ad's error code to the handler for its type. More ad types are
     * recognised here than in the other routing methods, and a null type throws
     * NullPointerException at hashCode.
     */
    public void clearTimeOutAd(final AdInfo info) {
        LogHelper.debugMessage(this.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 39) + info.getAdType());
        final String type = info.getAdType();
        byte index = -1;
        // The hash constants must equal String.hashCode of the decoded strings; a type with a
        // matching hash but different text fails equals, leaves index at -1 and falls to the
        // default branch.
        switch(type.hashCode()) {
        case -2143881299:
            if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 10))) {
                index = 0;
            }
            break;
        case -1733298371:
            if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 215))) {
                index = 1;
            }
            break;
        case -1396342996:
            if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 238))) {
                index = 2;
            }
            break;
        case -985760068:
            if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 198))) {
                index = 3;
            }
            break;
        case -895866265:
            if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 30))) {
                index = 4;
            }
            break;
        case 108417:
            if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 116))) {
                index = 5;
            }
            break;
        case 3091780:
            if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 138))) {
                index = 6;
            }
            break;
        case 3226745:
            if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 51))) {
                index = 7;
            }
            break;
        case 112202875:
            if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 182))) {
                index = 8;
            }
            break;
        case 115328330:
            if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 173))) {
                index = 9;
            }
            break;
        case 433879839:
            if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 237))) {
                index = 10;
            }
            break;
        case 797318756:
            if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 32))) {
                index = 11;
            }
            break;
        case 2027751386:
            if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 79))) {
                index = 12;
            }
        }

        // Indexes 0, 1, 5, 6, 7, 11, 12 and 9 all go to baseMsgAgent. Index 2 goes to the banner
        // field, 3 and 10 to the interstitial field, 4 to the splash field and 8 to
        // baseRewardVideoAgent.
        switch(index) {
        case 0:
        case 1:
        case 5:
        case 6:
        case 7:
        case 11:
        case 12:
            if (this.baseMsgAgent != null) {
                this.baseMsgAgent.handleError(info.getErrorCode());
            }
            break;
        case 2:
            if (this.baseBannerAgent != null) {
                this.baseBannerAgent.handleError(info.getErrorCode());
            }
            break;
        case 3:
        case 10:
            if (this.baseIntersitialAgent != null) {
                this.baseIntersitialAgent.handleError(info.getErrorCode());
            }
            break;
        case 4:
            if (this.baseSplashAgent != null) {
                this.baseSplashAgent.handleError(info.getErrorCode());
            }
            break;
        case 8:
            if (this.baseRewardVideoAgent != null) {
                this.baseRewardVideoAgent.handleError(info.getErrorCode());
            }
            break;
        case 9:
            if (this.baseMsgAgent != null) {
                this.baseMsgAgent.handleError(info.getErrorCode());
            }
            break;
        // Reached for index -1, meaning an unrecognised type; the error is reported on the AdInfo
        // itself rather than on any listener.
        default:
            info.reportError("", Base64DecryptUtils.decrypt(new byte[]{}, 72));
        }

    }

    /**
     * Routes a close event by type. It recognises only five types, and each calls a different
     * method depending on the target field.
     */
    public void closeAD(final AdInfo info) {
        LogHelper.debugMessage(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 166) + info.getAdType());
        final String type = info.getAdType();
        byte index = -1;
        switch(type.hashCode()) {
        case -1396342996:
            if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 7))) {
                index = 0;
            }
            break;
        case -985760068:
            if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 184))) {
                index = 1;
            }
            break;
        case -895866265:
            if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 119))) {
                index = 2;
            }
            break;
        case 112202875:
            if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 81))) {
                index = 3;
            }
            break;
        case 433879839:
            if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 184))) {
                index = 4;
            }
        }

        switch(index) {
        case 0:
            if (this.baseBannerAgent != null) {
                this.baseBannerAgent.onAdClosed(info);
            }
            break;
        case 1:
            if (this.baseIntersitialAgent != null) {
                this.baseIntersitialAgent.onAdClosed(info);
            }
            break;
        // For the splash type, closing means calling release on the splash field rather than a
        // close callback.
        case 2:
            if (this.baseSplashAgent != null) {
                this.baseSplashAgent.release();
            }
            break;
        case 3:
            if (this.baseRewardVideoAgent != null) {
                this.baseRewardVideoAgent.onClose(info);
            }
            break;
        // The fifth recognised type is passed to the interstitial field's onAdLoaded, not
        // onAdClosed.
        case 4:
            if (this.baseIntersitialAgent != null) {
                this.baseIntersitialAgent.onAdLoaded(info);
            }
            break;
        default:
            info.reportError("", Base64DecryptUtils.decrypt(new byte[]{}, 7));
        }

    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * Uses the base class's simple name unless a subclass overrides it, so every subclass logs
     * under the same tag by default.
     */
    public String getLogTag() {
        return AdSourceBase.class.getSimpleName();
    }

    public abstract String getName();

    /**
     * Default for sources without native ads; callers must handle the null.
     */
    public NativeAdView getNativeAd(final AdInfo info) {
        return null;
    }

    /**
     * Returns true by default; subclasses override it to report their own initialisation result.
     */
    public boolean init(Activity activity) {
        return true;
    }

    /**
     * Entry point for loading. It either dispatches immediately or posts a retry of itself, and
     * the retry clears delayLoadAdTime so the configured delay is applied only once.
     */
    public void loadAD(final AdInfo info) {
        LogHelper.debugMessage(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 30) + info.getAdType());
        final String type = info.getAdType();
        // By operator precedence this reads (init handler present and disabled) or (delay
        // non-zero); a null init handler with zero delay dispatches at once.
        if (this.baseInitAgent != null && !this.baseInitAgent.enabled || this.delayLoadAdTime != 0) {
            LogHelper.debugMessage(this.TAG, info.getReportUrl() + Base64DecryptUtils.decrypt(new byte[]{}, 189) + info.getAdType());
            // The wait is 2000 ms while the init handler is present and disabled, ignoring any
            // delay. Otherwise it is delayLoadAdTime times 1000, so a delay of 5 with an enabled
            // handler waits 5000 ms.
            MainHandler.postDelayed2(new Runnable() {
                public void run() {
                    // Clearing the delay before re-entering is what ends the loop. If the handler
                    // is still disabled the retry posts again every 2000 ms, and any configured
                    // delay has already been lost.
                    AdSourceBase.this.delayLoadAdTime = 0;
                    AdSourceBase.this.loadAD(info);
                }
            }, (this.baseInitAgent == null || this.baseInitAgent.enabled) ? (long)(this.delayLoadAdTime * 1000) : 2000L);
        } else {
            // Only reached when no wait is required, so dispatchAd never sees a disabled init
            // handler.
            this.dispatchAd(type, info);
        }

    }

    /**
     * Passes the store to the init handler only while it is present and disabled, which is the
     * same state that makes loadAD keep waiting.
     */
    public void loadAdSource(ParamStore store) {
        if (this.baseInitAgent != null && !this.baseInitAgent.enabled) {
            // The callback is an anonymous subclass with no overrides, so any result comes back
            // through its default behaviour.
            this.baseInitAgent.handleEvent(store, new AdEventHandler.Callback() {});
        }

    }

    public void loadAndShowAD(AdInfo info) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Routes an open event by type, passing the web host to the banner and splash fields only.
     */
    public void openAD(final AdInfo info, final WebViewHost webHost) {
        LogHelper.debugMessage(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 28) + info.getAdType());
        final String type = info.getAdType();
        byte index = -1;
        switch(type.hashCode()) {
        case -1643404568:
            if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 137))) {
                index = 0;
            }
            break;
        case -1396342996:
            if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 216))) {
                index = 1;
            }
            break;
        case -985760068:
            if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 211))) {
                index = 2;
            }
            break;
        case -895866265:
            if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 246))) {
                index = 3;
            }
            break;
        case 112202875:
            if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 54))) {
                index = 4;
            }
            break;
        case 433879839:
            if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 27))) {
                index = 5;
            }
        }

        switch(index) {
        // This recognised type does nothing: it neither calls a listener nor reports an error,
        // unlike an unknown type.
        case 0:
            break;
        case 1:
            if (this.baseBannerAgent != null) {
                this.baseBannerAgent.onAdError(info, webHost);
            }
            break;
        case 2:
            if (this.baseIntersitialAgent != null) {
                this.baseIntersitialAgent.onAdClicked(info);
            }
            break;
        case 3:
            if (this.baseSplashAgent != null) {
                this.baseSplashAgent.attachTo(info, webHost);
            }
            break;
        case 4:
            if (this.baseRewardVideoAgent != null) {
                this.baseRewardVideoAgent.onClick(info);
            }
            break;
        case 5:
            if (this.baseIntersitialAgent != null) {
                this.baseIntersitialAgent.onAdFailed(info);
            }
            break;
        default:
            info.reportError("", HexDecryptUtils.decrypt(new byte[]{}, 30));
        }

    }

    /**
     * Starts the splash flow with four strings passed straight to onStart. If no splash field is
     * set, it only logs at debug level.
     */
    public void openSplash(String first, String second, String third, String fourth) {
        if (this.baseSplashAgent != null) {
            // Hands the current init handler, possibly null, to the splash field before it starts,
            // so onStart sees whatever init handler is set at this moment.
            this.baseSplashAgent.handler = this.baseInitAgent;
            this.baseSplashAgent.onStart(first, second, third, fourth);
        } else {
            LogHelper.debug(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 76));
        }

    }

    /**
     * Takes effect on the next loadAD call and is reset to zero by the deferred retry.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    /**
     * Performs the actual load-time routing after loadAD's waiting checks. Most types map to
     * baseMsgAgent video or show callbacks.
     */
    private void dispatchAd(final String type, final AdInfo info) {
        byte index = -1;
        switch(type.hashCode()) {
        case -1643404568:
            if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 115))) {
                index = 0;
            }
            break;
        case -1396342996:
            if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 205))) {
                index = 1;
            }
            break;
        case -985760068:
            if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 29))) {
                index = 2;
            }
            break;
        case -895866265:
            if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 158))) {
                index = 3;
            }
            break;
        case 108417:
            if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 177))) {
                index = 4;
            }
            break;
        case 3091780:
            if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 86))) {
                index = 5;
            }
            break;
        case 3226745:
            if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 97))) {
                index = 6;
            }
            break;
        case 112202875:
            if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 78))) {
                index = 7;
            }
            break;
        case 115328330:
            if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 204))) {
                index = 8;
            }
            break;
        case 433879839:
            if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 53))) {
                index = 9;
            }
            break;
        case 797318756:
            if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 88))) {
                index = 10;
            }
        }

        // The banner type calls onAdLoaded and the interstitial type calls loadAd. Another
        // interstitial-mapped type calls preloadAd, the splash type calls dispatch and the reward
        // field gets onImpression.
        switch(index) {
        case 0:
            if (this.baseMsgAgent != null) {
                this.baseMsgAgent.onAdShown(info);
            }
            break;
        case 1:
            if (this.baseBannerAgent != null) {
                this.baseBannerAgent.onAdLoaded(info);
            }
            break;
        case 2:
            if (this.baseIntersitialAgent != null) {
                this.baseIntersitialAgent.loadAd(info);
            }
            break;
        case 3:
            if (this.baseSplashAgent != null) {
                this.baseSplashAgent.dispatch(info);
            }
            break;
        case 4:
            if (this.baseMsgAgent != null) {
                this.baseMsgAgent.onVideoCompleted(info);
            }
            break;
        case 5:
            if (this.baseMsgAgent != null) {
                this.baseMsgAgent.onVideoStarted(info);
            }
            break;
        case 6:
            if (this.baseMsgAgent != null) {
                this.baseMsgAgent.onVideoPaused(info);
            }
            break;
        case 7:
            if (this.baseRewardVideoAgent != null) {
                this.baseRewardVideoAgent.onImpression(info);
            }
            break;
        case 8:
            if (this.baseMsgAgent != null) {
                this.baseMsgAgent.onVideoResumed(info);
            }
            break;
        case 9:
            if (this.baseIntersitialAgent != null) {
                this.baseIntersitialAgent.preloadAd(info);
            }
            break;
        // Index 10 triggers the same onVideoPaused call as index 6, so two different type strings
        // produce one callback.
        case 10:
            if (this.baseMsgAgent != null) {
                this.baseMsgAgent.onVideoPaused(info);
            }
            break;
        // An unmatched type is reported on the AdInfo and no listener is called.
        default:
            info.reportError("", HexDecryptUtils.decrypt(new byte[]{}, 254));
        }

    }
}
