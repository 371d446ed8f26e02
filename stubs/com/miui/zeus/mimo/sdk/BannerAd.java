// Stand-in for the ad SDK's banner facade: hands on to the banner controller the app holds (app.ad.banner.BannerAdController).
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.banner.BannerAdController;

public class BannerAd {

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface BannerInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismiss();

        void onRenderSuccess();

        void onRenderFail(int code, String msg);
    }

    private final BannerAdController controller = new BannerAdController();

    public void loadAd(String tagId, BannerLoadListener listener) {
        controller.loadBanner(tagId, listener);
    }

    public void showAd(Activity activity, ViewGroup container, float scale, BannerInteractionListener listener) {
        controller.showBanner(activity, container, scale, listener);
    }

    public void destroy() {
        controller.destroy();
    }
}
