// Stand-in for the ad SDK's native facade: hands on to the native loader the app holds (ads.nativead.binding.NativeAdLoader).
package com.miui.zeus.mimo.sdk;

import android.view.View;

import ads.nativead.binding.NativeAdLoader;

public class NativeAd {

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData data);

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface NativeAdInteractionListener {
        void onAdClick();

        void onAdShow();
    }

    private final NativeAdLoader loader = new NativeAdLoader();

    public void load(String tagId, NativeAdLoadListener listener) {
        loader.load(tagId, listener);
    }

    public void registerAdView(View view, NativeAdInteractionListener listener) {
        loader.bind(view, listener);
    }

    public void destroy() {
        loader.release();
    }
}
