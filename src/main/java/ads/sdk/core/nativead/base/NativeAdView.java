package ads.sdk.core.nativead.base;

import android.content.Context;
import android.view.View;

import java.util.List;

import ad.agent.base.AdInfo;
import app.ad.view.NativeAdLayout;

/**
 * The native ad view base (ad.overlay.view.NativeAdView) under the names its template views use:
 * the ad record is {@code adConfig}, the ad data {@code adInfo}, the binder {@code layoutBuilder}, the clickable
 * views {@code clickViews}; initViews, applyLayout, getTemplateName and closeAd are the base's getTitle,
 * getKeywords, getImage and render.
 */
public abstract class NativeAdView extends ad.overlay.view.NativeAdView {
    public AdInfo adConfig;
    public app.ad.view.NativeAdView adInfo;
    public NativeAdLayout.Builder layoutBuilder;
    public List<View> clickViews;

    public NativeAdView(Context context, app.ad.view.NativeAdView adView) {
        super(context, adView);
    }

    public abstract void initViews();

    public abstract boolean applyLayout();

    public abstract String getTemplateName();

    @Override
    public void getTitle() {
        adConfig = ad;
        adInfo = adSource;
        clickViews = childViews;
        initViews();
        viewListener = layoutBuilder;
    }

    @Override
    public boolean getKeywords() {
        return applyLayout();
    }

    @Override
    public String getImage() {
        return getTemplateName();
    }

    public void closeAd() {
        render();
    }
}
