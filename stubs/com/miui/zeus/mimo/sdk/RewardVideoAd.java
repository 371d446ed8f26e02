// Stand-in for the ad SDK's reward video facade: hands on to the reward video loader the app holds (ad.cache.RewardVideoLoader).
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import ad.cache.RewardVideoLoader;

public class RewardVideoAd {

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    /** Kept for the SDK's reward screen. */
    public interface RewardVideoInteractionListener {
    }

    private final RewardVideoLoader loader = new RewardVideoLoader();

    public void loadAd(String tagId, RewardVideoLoadListener listener) {
        loader.load(tagId, listener);
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        loader.show(activity, listener);
    }

    public void destroy() {
        loader.destroy();
    }
}
