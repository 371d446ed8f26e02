// Stand-in for the mediation SDK's banner: shows a plain view in the banner container; its close control dismisses it.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.PlainAdView;

public class MMBannerAd {

    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }

    private final Context context;
    private final ViewGroup container;

    MMBannerAd(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public void show(final AdBannerActionListener listener) {
        final PlainAdView[] view = new PlainAdView[1];
        view[0] = new PlainAdView(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view[0].removeSelf();
                listener.onAdDismissed();
            }
        });
        view[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        container.addView(view[0]);
        listener.onAdShow();
    }
}
