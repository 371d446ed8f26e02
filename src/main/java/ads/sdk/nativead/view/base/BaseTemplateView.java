package ads.sdk.nativead.view.base;

import android.content.Context;
import android.graphics.Bitmap;

import app.ad.view.NativeAdLayout;

/**
 * The native ad view base (ad.overlay.view.NativeAdView) under the names the full-screen template view uses:
 * the binder is {@code builder}, the loaded bitmap {@code cachedBitmap}; applyLayoutParams and getViewType are
 * the base's getKeywords and getImage.
 */
public abstract class BaseTemplateView extends ad.overlay.view.NativeAdView {
    public NativeAdLayout.Builder builder;
    public Bitmap cachedBitmap;

    public BaseTemplateView(Context context, app.ad.view.NativeAdView adView) {
        super(context, adView);
    }

    public abstract boolean applyLayoutParams();

    public abstract String getViewType();

    @Override
    public boolean getKeywords() {
        viewListener = builder;
        return applyLayoutParams();
    }

    @Override
    public String getImage() {
        return getViewType();
    }
}
