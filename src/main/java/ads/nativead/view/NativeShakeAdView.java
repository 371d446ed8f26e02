/*
 * Shows a native ad as a bottom-aligned strip with a 16:9 media area beside text, whose
 * call-to-action label shakes in a loop once the ad is bound. getTitle inflates and fills the
 * views, falling back to fixed strings for empty ad texts. setImageViewParams or
 * setMediaViewParams then go through loadBackground to stack a background, a mask drawable and the
 * ad content in the media area. The background bitmap lives in backgroundBitmap, shared by those
 * paths and the image-load callback, and render recycles it after the superclass has run.
 */
package ads.nativead.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.xxzmc.mi.R;
import com.widget.RatioFrameLayout;

import app.toast.DensityUtils;
import image.cache.ImageLoader;
import app.device.utils.LogHelper;
import ad.agent.base.AdInfo;
import ad.agent.base.WebViewHost;
import app.ad.view.AdViewBase.AdExtra;
import app.ad.view.NativeAdLayout;
import ad.overlay.view.NativeAdView;

public class NativeShakeAdView extends NativeAdView {

    public ViewGroup rootView;

    public RatioFrameLayout videoView;
    public TextView titleView;
    public Bitmap backgroundBitmap;
    public RelativeLayout containerLayout;
    public LinearLayout ctaLayout;
    /**
     * Static and mutable, so a change affects every instance; getKeywords reads it for this view's
     * height and getTitle for the media width, so it must be set before either runs.
     */
    public static int defaultHeightDp = 100;

    static {
        HexDecryptUtils.decrypt(new byte[]{}, 52);
    }

    /**
     * Constructor.
     *
     * @param context    The context.
     * @param adResource The native ad object.
     */
    public NativeShakeAdView(@NonNull Context context, app.ad.view.NativeAdView adResource) {
        super(context, adResource);
    }

    @Override
    public void render() {
        super.render();
        // The field holds either the RGB_565 copy made in setImageViewParams or the bitmap
        // delivered by the image loader; nulling it after recycling keeps a second render from
        // recycling the same bitmap again.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    public boolean getKeywords() {
        // Full parent width and a fixed height of defaultHeightDp, which at the default 100dp is
        // 300px at density 3.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), defaultHeightDp));
        NativeShakeAdView.this.setLayoutParams(lp);
        return true;
    }

    @Override
    public String getImage() {
        return HexDecryptUtils.decrypt(new byte[]{}, 26);
    }

    @Override
    public void bindAdWithTag(WebViewHost bindableAdView, String message) {
        super.bindAdWithTag(bindableAdView, message);
        AnimatorSet animatorSet = new AnimatorSet();
        // Thirteen keyframes swing the property between 15 and -15 around 0, three full
        // oscillations per pass; repeat count -1 means infinite, and the set's 1000ms duration
        // applies to its child, giving one pass per second.
        ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(titleView, Base64DecryptUtils.decrypt(new byte[]{}, 166), new float[]{0, 15, 0, -15, 0, 15, 0, -15, 0, 15, 0, -15, 0});
        shakeAnimator.setRepeatCount(-1);
        animatorSet.setDuration(1000);
        animatorSet.play(shakeAnimator);
        animator = animatorSet;
        animatorSet.start();
    }

    @Override
    public void getTitle() {
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.d7k, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        // Full width and wrap height with bottom gravity, so inside the fixed-height view from
        // getKeywords the content hugs the lower edge.
        addView(rootView, lp);

        containerLayout = findViewById(R.id.tsl);
        titleView = findViewById(R.id.j9f);
        TextView descriptTv = findViewById(R.id.msn);
        TextView advertiserTv = findViewById(R.id.m5z);
        videoView = (RatioFrameLayout) findViewById(R.id.q3x);
        ImageView closeImgb = findViewById(R.id.x9a);
        // The logo container is built in code and given id wh6 so the builder's setLogoId below
        // finds it; it sits at the bottom-right of containerLayout and is later handed to
        // setGGLogo.
        ctaLayout = new LinearLayout(getContext());
        ctaLayout.setOrientation(LinearLayout.HORIZONTAL);
        ctaLayout.setId(R.id.wh6);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        containerLayout.addView(ctaLayout, adParams);

        NativeAdLayout.Builder builder = new NativeAdLayout.Builder(rootView);
        // j9f is the shaking titleView, registered here as the icon, and q3x, the media area, as
        // the advertiser.
        builder.setIconId(R.id.j9f);
        builder.setAdvertiserId(R.id.q3x);
        builder.setLogoId(R.id.wh6);
        builder.setDescriptionId(R.id.msn);
        builder.setCallToActionId(R.id.m5z);
        viewListener = builder;

        ViewGroup.LayoutParams rp = videoView.getLayoutParams();
        // Media width is the strip height times 16/9, multiplied before the integer division:
        // 300px at density 3 gives 4800 / 9 = 533px.
        rp.width = DensityUtils.dpToPx(getContext(), defaultHeightDp) * 16 / 9;
        videoView.setLayoutParams(rp);
        childViews.add(containerLayout);
        childViews.add(videoView);
        childViews.add(titleView);
        childViews.add(descriptTv);
        // The advertiser label shows adSource.getTitle() and turns INVISIBLE, keeping its space,
        // when that is null or empty.
        String advertiser = "";
        if (!TextUtils.isEmpty(adSource.getTitle())) {
            advertiser = adSource.getTitle();
        }
        if (!TextUtils.isEmpty(advertiser)) {
            advertiserTv.setText(advertiser);
        } else {
            advertiserTv.setVisibility(View.INVISIBLE);
        }

        // titleView carries the call-to-action text; a null or empty value falls back to a fixed
        // string, as the description does below.
        String callAction = adSource.getCallToAction();
        if (!TextUtils.isEmpty(callAction)) {
            titleView.setText(callAction);
        } else {
            titleView.setText(HexDecryptUtils.decrypt(new byte[]{}, 231));
        }

        String desc = adSource.getDescription();
        if (!TextUtils.isEmpty(desc)) {
            descriptTv.setText(adSource.getDescription());
        } else {
            descriptTv.setText(HexDecryptUtils.decrypt(new byte[]{}, 91));
        }

        // An empty listener still makes this view clickable, so taps on its own area are consumed
        // here instead of reaching views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        closeImgb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NativeShakeAdView.this.render();
            }
        });

        setDownloadListener(titleView);
    }

    /**
     * Stacks a background image and the c2l mask into layout; anything added to layout afterwards
     * draws above both. A given bitmap is shown at once; otherwise a non-empty getImageUrl() adds
     * an empty image view that is filled when the load finishes, and no URL sets only a background
     * color. The closing log call runs before any asynchronous result arrives.
     */
    public final void loadBackground(FrameLayout layout, Bitmap bitmap) {
        String url = "";
        if (bitmap != null) {
            ImageView imageView = createImageView(getContext(), bitmap);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layout.addView(imageView, lp);
            ImageView mask = new ImageView(getContext());
            mask.setScaleType(ImageView.ScaleType.FIT_XY);
            mask.setImageResource(R.drawable.c2l);
            layout.addView(mask, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                layout.addView(imageView, lp);
                ImageView mask = new ImageView(getContext());
                mask.setScaleType(ImageView.ScaleType.FIT_XY);
                mask.setImageResource(R.drawable.c2l);
                layout.addView(mask, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                loadImage(url, new ImageLoader.LoadCallback() {
                    @Override
                    public void onLoaded(String tag, Bitmap bitmap) {
                        // Results are dropped once the ad object is gone; a null bitmap gets a
                        // fallback color, while a loaded one is stored in backgroundBitmap so
                        // render recycles it later.
                        if (getAdObject(NativeShakeAdView.this) == null) {
                            LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 69));
                            return;
                        }

                        if (null == bitmap) {
                            LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 108), HexDecryptUtils.decrypt(new byte[]{}, 18));
                            layout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 185)));
                            return;
                        }
                        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 224));
                        backgroundBitmap = bitmap;
                        imageView.setImageBitmap(backgroundBitmap);
                    }

                    @Override
                    public void onError(String tag, String reason) {
                        if (getAdObjectSafe(NativeShakeAdView.this) == null) {
                            LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 43));
                            return;
                        }
                        LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 88) + reason);
                        layout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 120)));
                    }
                });
            } else {
                layout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 174)));
            }
        }
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 187));
    }

    @Override
    public void setDownloadListener(TextView actionText) {
        // Installs an AdExtra with no overridden members on adSource.
        AdExtra extra = new AdExtra() {

        };
        adSource.setExtra(extra);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.vjp);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Only squares under 150px keep their own pixel size, centered: 100x100 stays 100x100,
        // while 150x150 or a 100x120 image fills the frame and is scaled by FIT_CENTER.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        lp.gravity = Gravity.CENTER;
        // small square images keep their own size instead of being stretched
        if (width == height && (width < 150 || height < 150)) {
            lp.width = width;
            lp.height = height;
        }
        // A mutable RGB_565 copy becomes the background, so render recycles the copy and not the
        // bitmap passed in; the foreground image is added after loadBackground so it draws above
        // the background and mask.
        backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        this.loadBackground(videoView, backgroundBitmap);
        videoView.addView(imageView, lp);
        setGGLogo(ctaLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A null icon sends loadBackground to the image URL or to a plain color; the media view is
        // added afterwards so it draws on top.
        this.loadBackground(videoView, adSource.getIcon());
        videoView.addView(mediaView, lp);
        setGGLogo(ctaLayout);
    }

    /**
     * Both accessors return the same field; the image-load callbacks use them to check whether the
     * ad is still present.
     */
    public static AdInfo getAdObject(NativeShakeAdView view) {
        return view.ad;
    }

    public static AdInfo getAdObjectSafe(NativeShakeAdView view) {
        return view.ad;
    }

    /**
     * Replaces backgroundBitmap without recycling the bitmap it held before.
     */
    public static Bitmap setCachedBitmap(NativeShakeAdView bottomWarpper, Bitmap bitmap) {
        bottomWarpper.backgroundBitmap = bitmap;
        return bitmap;
    }

    public static Bitmap getCachedBitmap(NativeShakeAdView bottomWarpper) {
        return bottomWarpper.backgroundBitmap;
    }
}
