package ads.sdk.nativead.view.base;

import android.animation.Animator;
import android.content.Context;

import ad.agent.base.AdInfo;
import app.ad.view.NativeAdLayout;

/**
 * The native ad view base (ad.overlay.view.NativeAdView) under the names its card views use:
 * the ad record is {@code listener}, the ad data {@code adInfo}, the binder {@code builder};
 * initViews, applyLayoutParams, getAdType and release() are the base's getTitle, getKeywords, getImage and render.
 */
public abstract class NativeAdView extends ad.overlay.view.NativeAdView {
    public AdInfo listener;
    public app.ad.view.NativeAdView adInfo;
    public NativeAdLayout.Builder builder;
    public Animator buttonAnimator;

    public NativeAdView(Context context, app.ad.view.NativeAdView adView) {
        super(context, adView);
    }

    public abstract void initViews();

    public abstract boolean applyLayoutParams();

    public abstract String getAdType();

    @Override
    public void getTitle() {
        listener = ad;
        adInfo = adSource;
        initViews();
        viewListener = builder;
    }

    @Override
    public boolean getKeywords() {
        return applyLayoutParams();
    }

    @Override
    public String getImage() {
        return getAdType();
    }

    @Override
    public void render() {
        release();
    }

    public void release() {
        release(1);
    }

    @Override
    public void release(int releaseType) {
        if (buttonAnimator != null) {
            animator = buttonAnimator;
        }
        super.release(releaseType);
    }
}
