/*
 * Turns a native ad source into a rendered overlay view and then shows it through a script host or
 * the AdController singleton. setAdResources picks the content: the source's ready ad view, else
 * its cached icon bitmap, else an image downloaded from getImageUrl. Each successful path sets
 * hasRendered. The download callback also binds the child views and calls bindAdWithTag itself,
 * while the other two paths leave binding to a later loadAd call. Failures along the way are
 * reported through the ad object and are otherwise only logged.
 */
package ad.overlay.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.xxzmc.mi.R;

import app.toast.DensityUtils;
import image.cache.ImageLoader;
import app.device.utils.LogHelper;
import ad.agent.base.AdController;
import ad.agent.base.AdInfo;
import ad.agent.base.WebViewHost;
import app.ad.view.NativeAdLayout;

import java.util.List;

public abstract class NativeAdView extends AdOverlayView {

    public NativeAdView(@NonNull Context context, app.ad.view.NativeAdView adSource) {
        this(context, null, adSource);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, app.ad.view.NativeAdView adSource) {
        this(context, attrs, 0, adSource);
    }

    /**
     * The superclass is set up first, so adSource and the other inherited fields exist before
     * setAdResources(null) runs. The null host means a download started here is later shown
     * through AdController rather than a script host.
     */
    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, app.ad.view.NativeAdView adSource) {
        super(context, attrs, defStyleAttr, adSource);
        if (getKeywords()) {
            setAdResources(null);
        }
    }

    /**
     * Returns the first non-empty keyword, else the advertiser value, or null without a source.
     * For example, keywords ["", "x"] give "x", and an empty or null list falls through to
     * getAdvertiser().
     */
    public String getImageUrl() {
        if (adSource != null) {
            List<String> keywords = adSource.getKeywords();
            if (keywords != null && keywords.size() > 0) {
                for (String keyword : keywords) {
                    if (!TextUtils.isEmpty(keyword)) {
                        return keyword;
                    }
                }
            }
            return adSource.getAdvertiser();
        } else {
            return null;
        }
    }

    /**
     * adInfo must be non-null. Zero is returned unchanged, so -1 yields 1000 while 0 yields 0.
     */
    public int getCloseDelay(AdInfo adInfo) {
        // A negative value means the parameter is missing; fall back to 1000
        int i = adInfo.getIntParam(HexDecryptUtils.decrypt(new byte[]{}, 153));
        if (i < 0) {
            return 1000;
        }

        return i;
    }

    @Override
    public void loadAd(WebViewHost host) {
        // Nothing is bound until a render path has set hasRendered. A download still in flight
        // binds on its own when it finishes.
        if (hasRendered) {
            if (viewListener != null) {
                // The layout is rebuilt and its child views registered with the source before the
                // ad is shown.
                setViewListener2(viewListener.build());
            }
            bindAdWithTag(host, getImage());
        }
    }

    @Override
    public void bindAdWithTag(WebViewHost host, String tagName) {
        // A null ad skips reporting but the view is still handed to the host or controller below.
        if (ad != null) {
            ad.prepare();
            ad.markShown();
            // Type -1 is reported as a load failure. Any other type compares a parameter
            // case-insensitively and reports a mismatch when it differs.
            if (ad.getType() != -1) {
                if (!Base64DecryptUtils.decrypt(new byte[]{}, 93).equalsIgnoreCase(ad.getParam(HexDecryptUtils.decrypt(new byte[]{}, 149)))) {
                    ad.reportMismatch();
                }
            } else {
                AdInfo.reportError(ad.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 127)), AdInfo.AdErrorCode.LOAD_FAILED, ad.getDebugInfo());
            }
        }
        // Exceptions from showing are only logged, so callers, including the image callback, never
        // see them.
        try {
            if (host != null) {
                host.runScript(this, tagName);
            } else {
                AdController.getInstance2().showAdInView(this, tagName);
            }
        } catch (Exception exc) {
            LogHelper.debugWithThrowable(HexDecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 107), exc);
        }
    }

    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setTag(HexDecryptUtils.decrypt(new byte[]{}, 54));
        // A null bitmap gives a plain colour fill instead of an image, so the view is never left
        // empty.
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
        } else {
            iv.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 37)));
        }
        return iv;
    }

    @Override
    public void setViewListener2(NativeAdLayout view) {
        // The two calls sit in separate try blocks so a failure in bindView still lets
        // registerViews run. A ClassCastException from the layout-params or ViewGroup cast is
        // caught and logged the same way.
        try {
            adSource.bindView(view, childViews, (FrameLayout.LayoutParams) view.getView().getLayoutParams());
        } catch (Exception e) {
            LogHelper.debugWithThrowable(HexDecryptUtils.decrypt(new byte[]{}, 75), HexDecryptUtils.decrypt(new byte[]{}, 10), e);
        }
        try {
            adSource.registerViews((ViewGroup) view.getView(), childViews, view.getView().getLayoutParams());
        } catch (Exception e) {
            LogHelper.debugWithThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 93), Base64DecryptUtils.decrypt(new byte[]{}, 220), e);
        }
    }

    public void loadImage(String url, ImageLoader.LoadCallback callback) {
        ImageLoader.sharedInstance().load(getContext(), url, callback);
    }

    @Override
    public void setAdResources(WebViewHost webViewHost) {
        // Priority is ready ad view, then icon bitmap, then a URL download.
        View view = adSource.getAdView();
        if (view != null) {
            // A View can have only one parent, so it is detached from any earlier one first.
            if(view.getParent() != null){
                ((ViewGroup)view.getParent()).removeView(view);
            }
            hasRendered = true;
            setMediaViewParams(view);
            // This branch and the icon branch render without binding; loadAd binds them later now
            // that hasRendered is true.
            return;
        }
        String adUrl = getImageUrl();
        if (adSource.getIcon() != null) {
            hasRendered = true;
            setImageViewParams(adSource.getIcon());
        } else {
            // With no icon and no URL there is nothing to render, so hasRendered stays false and
            // later loadAd calls do nothing.
            if (TextUtils.isEmpty(adUrl)) {
                if (ad.getType() != -1) {
                    ad.reportErrorDetail(Base64DecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 206), "", "");
                } else {
                    AdInfo.reportError(ad.getParam(HexDecryptUtils.decrypt(new byte[]{}, 123)), AdInfo.AdErrorCode.IMAGE_FAILED, ad.getDebugInfo());
                }
                return;
            }
            // Loading is asynchronous; the callback finishes rendering and showing.
            loadImage(adUrl, new ImageLoader.LoadCallback() {
                @Override
                public void onError(String url, String desc) {
                    // The ad may be gone by the time the callback fires, so it only logs.
                    if (ad == null) {
                        LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 25));
                        return;
                    }
                    if (ad.getType() != -1) {

                        ad.reportErrorDetail(Base64DecryptUtils.decrypt(new byte[]{}, 230), desc, "", "");
                    } else {
                        AdInfo.reportError(ad.getParam(Base64DecryptUtils.decrypt(new byte[]{}, 39)), AdInfo.AdErrorCode.IMAGE_FAILED, ad.getDebugInfo());
                    }
                }

                @Override
                public void onLoaded(String url, Bitmap bitmap) {
                    if (ad == null) {
                        LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 207));
                        return;
                    }
                    // A null or recycled bitmap is reported and nothing is rendered.
                    if (bitmap == null) {
                        ad.reportErrorDetail(Base64DecryptUtils.decrypt(new byte[]{}, 210), HexDecryptUtils.decrypt(new byte[]{}, 199), "", "");
                        return;
                    }
                    if (bitmap.isRecycled()) {
                        ad.reportErrorDetail(HexDecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 10), "", "");
                        return;
                    }
                    // Caching the bitmap on the source lets a later setAdResources call take the
                    // icon branch without downloading again.
                    adSource.setIcon(bitmap);
                    hasRendered = true;

                    setImageViewParams(bitmap);
                    if (viewListener != null) {
                        setViewListener2(viewListener.build());
                    }
                    // Uses the host given to setAdResources, which is null when called from the
                    // constructor.
                    bindAdWithTag(webViewHost, getImage());
                }
            });
        }
    }

    public void setDownloadListener(TextView view) {
        adSource.setExtra(new app.ad.view.AdViewBase.AdExtra() {
        });
    }

    public void setGGLogo(LinearLayout layout) {
        if (adSource == null) {
            return;
        }
        TextView brandTV = null;
        // The text label is added only when getImageUrl2 returns non-empty text, and it always
        // comes before the logo.
        if (!TextUtils.isEmpty(adSource.getImageUrl2())) {
            brandTV = new TextView(getContext());
            brandTV.setId(R.id.tv_source);
            brandTV.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 162)));
            brandTV.setText(adSource.getImageUrl2());
            brandTV.setPadding(DensityUtils.dipToPx(getContext(), 5), 0, DensityUtils.dipToPx(getContext(), 5), 0);
            brandTV.setGravity(Gravity.CENTER);
            brandTV.setTextColor(0xFFFFFFFF);
            brandTV.setTextSize(10);
            brandTV.setText(adSource.getImageUrl2());

            layout.addView(brandTV, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        LinearLayout.LayoutParams logoParamsV5 = null;


        // The logo height is fixed at 15dp, and only the width varies.
        int height = DensityUtils.dipToPx(getContext(), 15);
        ImageView logoIV = new ImageView(getContext());
        int width;

        if (adSource.getImage() != null) {
            // Keep the logo's aspect ratio at the fixed height
            float hr = (float) adSource.getImage().getWidth() / adSource.getImage().getHeight();
            // Example: at density 3 the height is 45px, so a 200x100 image has ratio 2.0 and
            // becomes 90px wide.
            width = (int) (height * hr);
            logoIV.setImageBitmap(adSource.getImage());
        } else {
            // Without an image, the bundled drawable is used at a fixed 30dp width.
            width = DensityUtils.dipToPx(getContext(), 30);
            logoIV.setImageResource(R.drawable.f0r);
        }

        logoIV.setId(R.id.sr7);
        logoParamsV5 = new LinearLayout.LayoutParams(width, DensityUtils.dipToPx(getContext(), 15));
        // The 10dp left margin separates the logo from the preceding label.
        logoParamsV5.leftMargin = DensityUtils.dipToPx(getContext(), 10);

        layout.addView(logoIV, logoParamsV5);
    }
}
