// Stand-in for the ad SDK's template facade: hands on to the template loader the app holds (ad.template.TemplateAdLoader).
package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

import ad.template.TemplateAdLoader;

public class TemplateAd {

    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int code, String msg);
    }

    private final TemplateAdLoader loader = new TemplateAdLoader();

    public void load(String tagId, TemplateAdLoadListener listener) {
        loader.loadAd(tagId, listener);
    }

    public void show(ViewGroup container, TemplateAdInteractionListener listener) {
        loader.show(container, listener);
    }

    public void destroy() {
        loader.release();
    }
}
