// Stand-in for the ad SDK's feed facade: hands on to the feed controller the app holds (ad.feed.video.FeedAdController).
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ad.feed.video.FeedAdController;

public class FeedAd {

    public interface FeedLoadListener {
        void onAdLoadFailed(int errorCode, String errorMsg);

        void onAdRequestSuccess();

        void onAdResourceCached();
    }

    public interface FeedInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int code, String msg);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();
    }

    private final FeedAdController controller = new FeedAdController();

    public void load(String tagId, FeedLoadListener listener) {
        controller.loadAd(tagId, listener);
    }

    public void showAd(Activity activity, ViewGroup container, FeedInteractionListener listener) {
        controller.showAd(activity, container, listener);
    }

    public View getAdView() {
        return controller.getAdView();
    }

    public void destroy() {
        controller.destroy();
    }
}
