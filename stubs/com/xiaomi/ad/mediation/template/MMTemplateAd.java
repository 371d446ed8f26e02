// Stand-in for the mediation SDK's template ad: shows a plain view in its container; its close control dismisses it.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlainAdView;

public class MMTemplateAd {

    public interface TemplateAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdLoaded();

        void onAdRenderFailed();

        void onAdShow();

        void onError(MMAdError error);
    }

    private final Context context;
    private final ViewGroup container;

    MMTemplateAd(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        final PlainAdView[] view = new PlainAdView[1];
        view[0] = new PlainAdView(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view[0].removeSelf();
                listener.onAdDismissed();
            }
        });
        container.addView(view[0]);
        listener.onAdShow();
    }

    public void destroy() {
    }
}
