package adsdk.core.ads.nativead.base;

import android.content.Context;
import android.view.View;

import java.util.List;

import ad.agent.base.AdInfo;
import app.ad.view.NativeAdLayout;

/**
 * The native ad view base (ad.overlay.view.NativeAdView) under the names the popup view uses:
 * the ad record is {@code adInfo}, the binder {@code viewBinder}, the clickable views {@code clickableViews};
 * initView, getTemplateType and closeAd are the base's getTitle, getImage and render.
 */
public abstract class NativeAdView extends ad.overlay.view.NativeAdView {
    public AdInfo adInfo;
    public NativeAdLayout.Builder viewBinder;
    public List<View> clickableViews;

    public NativeAdView(Context context, app.ad.view.NativeAdView adView) {
        super(context, adView);
    }

    public abstract void initView();

    public abstract String getTemplateType();

    @Override
    public void getTitle() {
        adInfo = ad;
        clickableViews = childViews;
        initView();
        viewListener = viewBinder;
    }

    @Override
    public String getImage() {
        return getTemplateType();
    }

    public void closeAd() {
        render();
    }
}
