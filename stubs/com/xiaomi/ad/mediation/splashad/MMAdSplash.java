// Stand-in for the mediation SDK's splash: a load shows a plain view in the splash container; its close control dismisses it.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlainAdView;

public class MMAdSplash {

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdSkip();

        void onAdDismissed();

        void onAdClicked();

        void onError(MMAdError error);
    }

    private final Activity activity;

    public MMAdSplash(Activity activity, String placementId) {
        this.activity = activity;
    }

    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        final PlainAdView[] view = new PlainAdView[1];
        view[0] = new PlainAdView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view[0].removeSelf();
                listener.onAdDismissed();
            }
        });
        config.container.addView(view[0]);
        listener.onAdShow();
    }
}
