// Stand-in for the ad SDK's interstitial facade: hands on to the interstitial loader the app holds (app.ad.interstitial.InterstitialAdLoader).
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import app.ad.interstitial.InterstitialAdLoader;

public class InterstitialAd {

    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    /** Passed through to the SDK's interstitial screen. */
    public interface InterstitialAdInteractionListener {
    }

    private final InterstitialAdLoader loader = new InterstitialAdLoader();

    public void loadAd(String tagId, InterstitialAdLoadListener listener) {
        loader.loadAd(tagId, listener);
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        loader.showAd(activity, listener);
    }

    public void destroy() {
        loader.destroy();
    }
}
