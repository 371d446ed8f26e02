/*
 * Renders a native ad inside a full-size frame. initViews inflates one of two layouts chosen by
 * the listener's layout type, finds the title, call-to-action, description, close and media views,
 * fills their text from adInfo, and registers them with a NativeAdLayout.Builder and childViews.
 * Media is attached later through setImageViewParams or setMediaViewParams. Each puts a background
 * image with a mask, then the content, then a bottom-right logo row into mediaContainer.
 * bindAdWithTag reveals the close button, now or after a delay, and starts a looping pulse on the
 * button layout, while release recycles the bitmap held in cachedImage.
 */
package ads.nativead.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.xxzmc.mi.R;
import com.widget.RatioFrameLayout;

import image.cache.ImageLoader;
import app.device.utils.LogHelper;
import ad.agent.base.AdInfo;
import ad.agent.base.WebViewHost;
import ads.sdk.nativead.view.base.NativeAdView;
import app.ad.view.AdViewBase.AdExtra;
import app.ad.view.NativeAdLayout;

/**
 * initViews fills the view fields, so the binding and media methods must run after it.
 */
public class NativeAdView2 extends NativeAdView {
    public View contentView;
    public ImageView closeView;
    public LinearLayout logoLayout;
    public TextView bodyView, descriptionView, titleView;
    public RatioFrameLayout mediaContainer;
    /**
     * Holds either the RGB_565 copy made in setImageViewParams or the bitmap delivered by the
     * image loader; release recycles it and clears the field.
     */
    public Bitmap cachedImage;
    /**
     * Read from the listener in inflateLayout; any value other than 17 or 16 is stored as 16.
     * formatText reads it.
     */
    public int layoutType;
    public int layoutRes;

    public NativeAdView2(@NonNull Context context, @NonNull app.ad.view.NativeAdView adsHost) {
        super(context, adsHost);
    }

    @Override
    public void release() {
        // The base release runs first. The bitmap is recycled only when present and not yet
        // recycled, and the field is then cleared, so a second call skips the recycling.
        super.release();
        if (cachedImage != null && !cachedImage.isRecycled()) {
            cachedImage.recycle();
            cachedImage = null;
        }
    }

    @Override
    public boolean applyLayoutParams() {
        // Fills the parent on both axes, centred, and always reports true.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        return true;
    }

    public final String formatText(String str) {
        // Only a non-empty four-character string in layout 16 changes: the decrypted text is
        // inserted between the second and third characters, so "ABCD" becomes "AB", the inserted
        // text, then "CD". Every other string, including null, comes back unchanged.
        if (!TextUtils.isEmpty(str) && str.length() == 4 && layoutType == 16) {
            str = str.substring(0, 2) + Base64DecryptUtils.decrypt(new byte[]{}, 14) + str.substring(2);
        }
        return str;
    }

    @Override
    public String getAdType() {
        return HexDecryptUtils.decrypt(new byte[]{}, 198);
    }

    @Override
    public void bindAdWithTag(WebViewHost adView, final String tag) {
        super.bindAdWithTag(adView, tag);
        // getCloseDelay decides how long the close button, left INVISIBLE by initViews, stays
        // hidden. A positive delay posts the reveal in milliseconds on a Handler bound to the
        // calling thread's looper; zero or less shows it at once.
        int delay = getCloseDelay(listener);
        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeView.setVisibility(VISIBLE);
                }
            }, delay);
        } else {
            closeView.setVisibility(VISIBLE);
        }

        // Pulses the view with id btn_layout: two animators on properties named by decrypted
        // strings each go 1, 0.8, 1, repeat without end, and run together at 1000 ms per cycle.
        View view = contentView.findViewById(R.id.btn_layout);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, Base64DecryptUtils.decrypt(new byte[]{}, 36), 1F, 0.8F, 1F);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, Base64DecryptUtils.decrypt(new byte[]{}, 225), 1F, 0.8F, 1F);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(animator).with(animatorY);
        // Stored in the inherited buttonAnimator field so the running set stays reachable; with
        // infinite repeats it only ends when cancelled.
        buttonAnimator = animatorSet;
        animatorSet.start();
    }

    @Override
    public void initViews() {
        // Must come first: it sets layoutType, which formatText relies on below, and adds the
        // layout that the findViewById calls search.
        inflateLayout();
        contentView = findViewById(R.id.tsl);
        NativeAdLayout.Builder builder = new NativeAdLayout.Builder(contentView);
        builder.setIconId(R.id.j9f);
        builder.setAdvertiserId(R.id.q3x);
        builder.setBodyId(R.id.wh6);
        builder.setDescriptionId(R.id.msn);
        builder.setCallToActionId(R.id.m5z);
        this.builder = builder;

        closeView = findViewById(R.id.x9a);
        // Created in code rather than found in the layout; the media methods later add it to
        // mediaContainer.
        logoLayout = new LinearLayout(getContext());
        descriptionView = findViewById(R.id.msn);
        mediaContainer = findViewById(R.id.q3x);
        titleView = findViewById(R.id.m5z);
        bodyView = findViewById(R.id.j9f);

        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.wh6);
        childViews.add(contentView);
        childViews.add(mediaContainer);
        childViews.add(bodyView);

        // A null or empty title hides the title view with INVISIBLE, which keeps its space in the
        // layout.
        String title = "";
        if (!TextUtils.isEmpty(adInfo.getTitle())) {
            title = adInfo.getTitle();
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(INVISIBLE);
        }

        // A missing call-to-action is replaced with a decrypted default, and either text goes
        // through formatText.
        String cta = adInfo.getCallToAction();
        if (!TextUtils.isEmpty(cta)) {
            cta = formatText(cta);
        } else {
            cta = formatText(Base64DecryptUtils.decrypt(new byte[]{}, 21));
        }
        bodyView.setText(cta);

        // The inflated layout may lack a description view; only a found one gets text, a decrypted
        // default when the ad has none, and joins childViews.
        if (descriptionView != null) {
            String des = "";
            if (!TextUtils.isEmpty(adInfo.getDescription())) {
                des = adInfo.getDescription();
            } else {
                des = HexDecryptUtils.decrypt(new byte[]{}, 246);
            }
            descriptionView.setText(des);
            childViews.add(descriptionView);
        }

        setViewListener(bodyView);
        // Stays hidden until bindAdWithTag reveals it.
        closeView.setVisibility(INVISIBLE);
    }

    public final void inflateLayout() {
        // Types 17 and 16 pick their own layouts; any other value is reported through
        // listener.reportError and replaced by 16, so later checks of layoutType see 16.
        layoutType = listener.getLayoutType();
        switch (layoutType) {
            case 17:
                layoutRes = R.layout.c38;
                break;
            case 16:
                layoutRes = R.layout.t6v;
                break;
            default:
                // Unsupported layout type: fall back to layout 16
                layoutType = 16;
                listener.reportError(HexDecryptUtils.decrypt(new byte[]{}, 101), HexDecryptUtils.decrypt(new byte[]{}, 205));
                layoutRes = R.layout.t6v;
                break;
        }

        // The layout fills the width, wraps its height and is centred; since it is inflated with a
        // null parent, the params passed to addView are the ones that apply.
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        addView(inflater.inflate(layoutRes, null), params);
        // Color.parseColor throws IllegalArgumentException if the decrypted text is not a colour
        // it recognises.
        setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 52)));
    }

    @Override
    public void setImageViewParams(Bitmap imageBitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(imageBitmap);
        imageView.setId(R.id.vjp);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        // The copy, not the given bitmap, goes into cachedImage and the background, so release
        // recycles the copy. If copy returns null, addBackgroundImage takes its URL branch.
        cachedImage = imageBitmap.copy(Bitmap.Config.RGB_565, true);
        // Background and mask go in before the image view so they sit beneath it; the logo row is
        // added last so it draws on top.
        addBackgroundImage(mediaContainer, cachedImage);
        mediaContainer.addView(imageView, params);
        FrameLayout.LayoutParams logoParams =
                new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaContainer.addView(logoLayout, logoParams);
        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        // The ratio is fixed at 1.6 before content is added, then logged.
        mediaContainer.setRatio(1.6F);
        LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 3) + 1.6F);
        // The ad icon serves as the background bitmap; when it is null, addBackgroundImage falls
        // back to the image URL.
        addBackgroundImage(mediaContainer, adInfo.getIcon());
        // A ConstraintLayout media view keeps its own layout params; any other view gets the
        // centred match-parent params.
        if (mediaView instanceof ConstraintLayout) {
            mediaContainer.addView(mediaView);
        } else {
            mediaContainer.addView(mediaView, params);
        }
        FrameLayout.LayoutParams logoParams =
                new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaContainer.addView(logoLayout, logoParams);
        setGGLogo(logoLayout);
    }

    /**
     * With a bitmap, an image view and a stretched mask drawable are added at once beneath
     * whatever the caller adds next. Without one, an empty image view and the mask are added and
     * the image is loaded from getImageUrl. An empty URL only sets a background colour. The final
     * log runs on every path, before any load finishes.
     */
    public final void addBackgroundImage(RatioFrameLayout mediaContainer, Bitmap mediaBitmap) {
        if (mediaBitmap != null) {
            ImageView mediaView = createImageView(getContext(), mediaBitmap);
            mediaContainer.addView(mediaView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ImageView mask = new ImageView(getContext());
            mask.setScaleType(ImageView.ScaleType.FIT_XY);
            mask.setImageResource(R.drawable.c2l);
            mediaContainer.addView(mask, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView mediaView = createImageView(getContext(), null);
                mediaContainer.addView(mediaView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                ImageView mask = new ImageView(getContext());
                mask.setScaleType(ImageView.ScaleType.FIT_XY);
                mask.setImageResource(R.drawable.c2l);
                mediaContainer.addView(mask, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                loadImage(imageUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void onLoaded(String path, Bitmap bitmap) {
                        // A null listener ends the callback before any view is touched.
                        if (listener == null) {
                            LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 25));
                            return;
                        }
                        // A null bitmap paints the container with a decrypted colour instead of
                        // showing an image.
                        if (bitmap == null) {
                            LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 151));
                            mediaContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 138)));
                            return;
                        }
                        LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 196),
                                Base64DecryptUtils.decrypt(new byte[]{}, 197));
                        // The loaded bitmap becomes cachedImage, so release will recycle it.
                        cachedImage = bitmap;
                        mediaView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(String path, String err) {
                        // As in onLoaded, a null listener drops the result; otherwise the error
                        // text is logged and the container gets a decrypted colour.
                        if (listener == null) {
                            LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 94));
                            return;
                        }
                        LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 221) + err);
                        mediaContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 69)));
                    }
                });
            } else {
                // No URL: only a colour is set, and no image view or mask is added.
                mediaContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 16)));
            }
        }
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 80), Base64DecryptUtils.decrypt(new byte[]{}, 166));
    }

    private void setViewListener(TextView ctaView) {
        // Consume clicks on the ad view itself
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Attaches an AdExtra with no overrides to adInfo.
        adInfo.setExtra(new AdExtra() {
        });
        // Once laid out, stretch the inner layout to the content view's size
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // On each layout pass, if view pgl inside the content view is narrower or shorter
                // than the content view, it is given the content view's own params object, set to
                // the content view's width and height. Because that object is shared, the content
                // view's params also take those pixel sizes. Once pgl is at least as large on both
                // axes, the listener removes itself. For example, content 1080×600 with pgl
                // 1080×540 triggers a resize, and the next pass at 1080×600 removes the listener.
                FrameLayout.LayoutParams logoParams = (FrameLayout.LayoutParams) getContentView(NativeAdView2.this).getLayoutParams();
                int cvWidth = getContentView(NativeAdView2.this).getWidth();
                int cvHeight = getContentView(NativeAdView2.this).getHeight();
                View contentLayout = getContentView(NativeAdView2.this).findViewById(R.id.pgl);
                int clWidth = contentLayout.getWidth();
                int clHeight = contentLayout.getHeight();
                if (clWidth < cvWidth || clHeight < cvHeight) {
                    logoParams.width = cvWidth;
                    logoParams.height = cvHeight;
                    contentLayout.setLayoutParams(logoParams);
                } else {
                    getContentView(NativeAdView2.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        //关闭view的点击事件
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing runs release, which also recycles cachedImage.
                release();
            }
        });
    }

    /**
     * Static accessors over instance fields; getListener and getCallback return the same listener
     * field.
     */
    public static AdInfo getListener(NativeAdView2 NativeAdView2) {
        return NativeAdView2.listener;
    }

    /**
     * Stores the bitmap as cachedImage and returns it unchanged so it can be used inline.
     */
    public static Bitmap setCachedImage(NativeAdView2 NativeAdView2, Bitmap bitmap) {
        NativeAdView2.cachedImage = bitmap;
        return bitmap;
    }

    public static ImageView getCloseView(NativeAdView2 NativeAdView2) {
        return NativeAdView2.closeView;
    }

    /**
     * The global layout listener in setViewListener reads the content view through this accessor.
     */
    public static View getContentView(NativeAdView2 NativeAdView2) {
        return NativeAdView2.contentView;
    }

    public static AdInfo getCallback(NativeAdView2 NativeAdView2) {
        return NativeAdView2.listener;
    }
}
