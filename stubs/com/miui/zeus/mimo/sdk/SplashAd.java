// Stand-in for the ad SDK's splash facade: hands on to the splash loader the app holds (app.ad.splash.SplashAdLoader).
package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

import app.ad.splash.SplashAdLoader;

public class SplashAd {

    public interface SplashAdListener {
        void onAdLoaded();

        void onAdLoadFailed(int errorCode, String errorMsg);

        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed();
    }

    private final SplashAdLoader loader = new SplashAdLoader();

    public void loadAndShow(ViewGroup container, String tagId, SplashAdListener listener) {
        loader.loadSplashAd(container, tagId, listener);
    }

    public void destroy() {
        loader.destroy();
    }
}
