/*
 * Builds and runs a full-screen splash ad on top of NativeAdView. getTitle inflates one of two
 * layouts, fills in the ad's headline, body, call-to-action and the host app's own label, version
 * and icon, and registers the views with a NativeAdLayout.Builder. It also creates a four-second
 * skip countdown, which bindAdWithTag starts. setImageViewParams or setMediaViewParams then puts
 * the creative and the logo strip into mediaContainer. The countdown finishing and a tap on the
 * skip label both go through render, which stops the timer before handing off to the parent class.
 */
package ads.nativead.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.xxzmc.mi.R;
import com.widget.RatioFrameLayout;
import com.welvatia.RippleLoadingView;

import ad.agent.base.AdInfo;
import ad.agent.base.WebViewHost;
import ad.overlay.view.NativeAdView;
import app.ad.view.NativeAdLayout;
import app.device.utils.LogHelper;
import app.remote.config.SplashConfig;
import image.cache.ImageLoader;

public class SplashAdView extends NativeAdView {

    /**
     * Created in getTitle and started only in bindAdWithTag, so getTitle must run first or binding
     * starts no countdown; render cancels it.
     */
    public CountDownTimer countDownTimer;
    public TextView skipView;
    /**
     * Horizontal strip that setGGLogo fills; it is added to the bottom-right corner of
     * mediaContainer by whichever media setter runs.
     */
    public LinearLayout logoLayout;
    /**
     * Inflated layout that every later lookup (skip label, media box, app info views) searches;
     * null until getTitle runs.
     */
    public ViewGroup rootView;
    public RatioFrameLayout mediaContainer;

    public SplashAdView(Context context, app.ad.view.NativeAdView adCallback) {
        super(context, adCallback);
    }

    @Override
    public void bindAdWithTag(WebViewHost webViewClient, String viewTag) {
        super.bindAdWithTag(webViewClient, viewTag);
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void getTitle() {
        int style = SplashConfig.getInstance().getIconStyle();
        if (style == 0) {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.lpw, null);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.rub, null);
        }
        TextView titleView = rootView.findViewById(R.id.msn);
        skipView = rootView.findViewById(R.id.x9a);
        mediaContainer = rootView.findViewById(R.id.q3x);
        TextView summaryView = rootView.findViewById(R.id.m5z);

        RippleLoadingView rlvIcon = rootView.findViewById(R.id.niz);
        // The button inside the ripple view gets a fixed id so the builder below can find it as
        // the icon view.
        rlvIcon.getButtonView().setId(R.id.j9f);

        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.wh6);

        // The builder maps ids to roles: button as icon, msn as description, m5z as call to
        // action, q3x as media and the logo strip as body; it is kept in viewListener.
        NativeAdLayout.Builder builder = new NativeAdLayout.Builder(rootView);
        builder.setIconId(R.id.j9f);
        builder.setDescriptionId(R.id.msn);
        builder.setCallToActionId(R.id.m5z);
        builder.setMediaViewId(R.id.q3x);
        builder.setBodyId(R.id.wh6);
        this.viewListener = builder;

        if (style == 0) {
            mediaContainer.setScreenOrientation(0);
        } else{
            mediaContainer.setScreenOrientation(1);
        }

        // Skip countdown: shows the remaining seconds and closes the ad when it runs out
        countDownTimer = new CountDownTimer(4000, 100) {
            @Override
            public void onTick(long mills) {
                long seconds = mills / 1000;
                TextView view = getSkipView(SplashAdView.this);
                if (view == null) {
                    return;
                }
                if (seconds < 4) {
                    getSkipView(SplashAdView.this).setVisibility(View.VISIBLE);
                    getSkipView(SplashAdView.this).setText(Base64DecryptUtils.decrypt(new byte[]{}, 187) + (seconds + 1) + HexDecryptUtils.decrypt(new byte[]{}, 236));

                }
            }

            @Override
            public void onFinish() {
                // Closes the ad when time runs out, the same path as tapping skip.
                render();
            }
        };
        // The tsl container is cleared of padding and margins and is always registered in
        // childViews, even when there is no ad source.
        View view = rootView.findViewById(R.id.tsl);
        view.setBackgroundColor(Color.WHITE);
        view.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        view.setLayoutParams(layoutParams);
        childViews.add(view);
        // With no ad source the method stops here, so rootView is never added to this view and no
        // text, listeners or app info are set.
        if (adSource == null) {
            return;
        }
        if (rlvIcon != null) {
            rlvIcon.setButtonColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 212)));
            rlvIcon.setRipplesColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 38)));
        }

        String title = "";
        if (!TextUtils.isEmpty(adSource.getBody())) {
            title = adSource.getBody();
        }

        // The headline falls back to a fixed string when empty; callToAction below follows the
        // same rule.
        String text = "";
        if (!TextUtils.isEmpty(adSource.getHeadline())) {
            text = adSource.getHeadline();
        } else {
            text = Base64DecryptUtils.decrypt(new byte[]{}, 47);
        }

        String callToAction = "";
        if (!TextUtils.isEmpty(adSource.getCallToAction())) {
            callToAction = adSource.getCallToAction();
        } else {
            callToAction = Base64DecryptUtils.decrypt(new byte[]{}, 42);
        }

        if (titleView != null && !TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }

        // The summary shows the body, or the headline when the body is empty; e.g. an empty body
        // with headline "Play now" shows "Play now" in both text views.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(text)) {
            if (TextUtils.isEmpty(title)) {
                title = text;
            }
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(title);
        }

        childViews.add(mediaContainer);
        // Media box and ripple button join childViews after the tsl container, giving three
        // registered views.
        childViews.add(rlvIcon);
        rlvIcon.getButtonView().setText(callToAction);
        fillAppInfo();
        setListener(rlvIcon);
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 127));

        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Only now does the built tree become a child of this view, filling it completely.
        addView(rootView, layoutParams2);
    }

    @Override
    public boolean getKeywords() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }

    // Shows the host app's name, version and icon
    public final void fillAppInfo() {
        // Reads the host package's own info with flags 0; labelRes is resolved through the app's
        // resources. Only NameNotFoundException is caught, and when it is thrown the three views
        // keep their layout defaults.
        TextView titleView = rootView.findViewById(R.id.dm8);
        TextView descriptionView = rootView.findViewById(R.id.fow);
        ImageView iconView = rootView.findViewById(R.id.ggn);

        try {
            PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            int stringIndex = packageInfo.applicationInfo.labelRes;
            titleView.setText(getContext().getResources().getString(stringIndex));
            descriptionView.setText(packageInfo.versionName);
            Drawable drawable = packageInfo.applicationInfo.loadIcon(packageManager);
            iconView.setImageDrawable(drawable);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getImage() {
        // Returns a fixed string from HexDecryptUtils, whatever the ad holds.
        return HexDecryptUtils.decrypt(new byte[]{}, 12);
    }


    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // With no bitmap the render fails. Ads with a real id (not -1) report through
        // notifyFailure. Others send a RENDER_FAILED error to the load listener, and hasRendered
        // is cleared.
        if (bitmap == null) {
            LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 12));
            if (ad.getAdId() != -1) {
                ad.notifyFailure(HexDecryptUtils.decrypt(new byte[]{}, 60), "");
            } else {
                AdInfo.dispatchError(ad.createError(HexDecryptUtils.decrypt(new byte[]{}, 99)), AdInfo.AdErrorCode.RENDER_FAILED, ad.getLoadListener());
            }
            hasRendered = false;
            return;
        }

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.vjp);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Small images keep their own size instead of being stretched
        if (width < 150 || height < 150) {
            layoutParams.width = width;
            layoutParams.height = height;
        }

        // Landscape images set the box ratio to width / height, e.g. 1200x628 gives about 1.91;
        // square and portrait images keep the current ratio.
        if (width > height) {
            mediaContainer.setRatio(1.0f * width / height);
        }

        mediaContainer.addView(imageView, layoutParams);

        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // The logo strip is added after the image so it draws on top of it, bottom-right.
        mediaContainer.addView(logoLayout, logoParams);
        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        // Video or other media views always get a 4:3 box (about 1.333), whatever their content
        // size.
        mediaContainer.setRatio(4f / 3);
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 9) + 4f / 3);

        // A null bitmap forces the URL-loading branch, so the background and its cover sit under
        // the media view added next.
        addImageBackground(mediaContainer, null);
        mediaContainer.addView(mediaView, params);
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaContainer.addView(logoLayout, logoParams);
        setGGLogo(logoLayout);
    }

    // Adds the background image with a cover on top; loads it from the ad's image URL when no bitmap is given
    public final void addImageBackground(RatioFrameLayout mediaContainer, Bitmap imageBitmap) {
        // In both branches the background image is added before the c2l cover, so the cover draws
        // over it. Nothing is added when there is no bitmap and the URL is empty.
        if (imageBitmap != null) {
            View imageView = createImageView(getContext(), imageBitmap);
            mediaContainer.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView coverView = new ImageView(getContext());
            coverView.setScaleType(ImageView.ScaleType.FIT_XY);
            coverView.setImageResource(R.drawable.c2l);
            mediaContainer.addView(coverView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // A placeholder image view is added right away and filled in later by the loader
                // callback.
                ImageView imageView = createImageView(getContext(), null);
                mediaContainer.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView coverView = new ImageView(getContext());
                coverView.setScaleType(ImageView.ScaleType.FIT_XY);
                coverView.setImageResource(R.drawable.c2l);
                mediaContainer.addView(coverView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                loadImage(imageUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        // If the view's ad has been cleared by the time loading ends, the result
                        // is dropped.
                        if (getAdCallback(SplashAdView.this) == null) {
                            LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 24));
                            return;
                        }
                        if (bitmap == null) {
                            LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 206),HexDecryptUtils.decrypt(new byte[]{}, 189));
                            return;
                        }
                        LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 131));
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(String url, String errorMessage) {
                        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 228) + errorMessage);
                    }
                });
            }
        }
        // Logged on every call, including when nothing was added.
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 1));
    }

    private void setListener(RippleLoadingView rlvIcon) {
        // The empty listener makes this view clickable, so taps on the splash are consumed instead
        // of reaching views behind it.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping goes through render, which also cancels the countdown so onFinish does
                // not render a second time.
                render();
            }
        });
        setDownloadListener(rlvIcon.getButtonView());
    }

    /**
     * Static accessors let the anonymous timer and loader callbacks read this view's fields.
     */
    public static TextView getSkipView(SplashAdView view) {
        return view.skipView;
    }

    public static AdInfo getAdCallback(SplashAdView view) {
        return view.ad;
    }

    @Override
    public void render() {
        // Cancel before the parent render so a skip tap or timer finish stops further ticks; the
        // null check covers render being called before getTitle built the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.render();
    }
}
