/*
 * Shows a banner ad whose layout is picked by the ad's layout type. getTitle stores that type and
 * builds one of two view trees: a text layout with title, description, action button, logo row and
 * ratio container, or, for types 9, 10 and 11, a bare frame holding the ad's media view and a
 * close button. setAdListener then uses getKeywords to set the banner height and decide between
 * loading ad resources and binding at once. The image paths fill the ratio container through
 * setupMediaView, which keeps its bitmap in cachedBitmap, and render recycles that bitmap.
 */
package ads.nativead.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.agent.base.WebViewHost;
import ad.overlay.view.NativeAdView;
import app.ad.view.NativeAdLayout;
import app.toast.DensityUtils;
import image.cache.ImageLoader;
import app.device.utils.LogHelper;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.xxzmc.mi.R;
import com.widget.RatioFrameLayout;

public class BannerAdView extends NativeAdView
{
    public ImageView closeButton;
    public RatioFrameLayout ratioContainer;
    public TextView titleView;
    public TextView descriptionView;
    public TextView actionButton;
    public int layoutType;
    public LinearLayout logoContainer;
    public ViewGroup rootContainer;
    public Bitmap cachedBitmap;
    public int adHeight;

    public BannerAdView(Context context, app.ad.view.NativeAdView config) {
        super(context, config);
        Base64DecryptUtils.decrypt(new byte[]{}, 114);
    }


    @Override
    public void render() {
        super.render();

        // Runs after super.render() and clears the field after recycling, so a second render skips
        // a bitmap that is already recycled. The close button calls render, so closing the banner
        // also frees this bitmap.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    /**
     * Applies the height for the current layout type and returns whether the
     * ad resources have to be loaded before the view is bound.
     */
    @Override
    public boolean getKeywords() {

        // Types 1 to 4 and the default case use the text layout and set its line counts. Types 9
        // to 11 use inflateImageLayout, which creates no title or description views, so those
        // cases must not touch them. Only types 9 to 11 return false.
        int type = this.layoutType;
        int heightDp;
        boolean loadResources;
        switch (type) {
            case 1:
                this.descriptionView.setLines(2);
                heightDp = 80;
                loadResources = true;
                break;
            case 2:
                this.descriptionView.setLines(2);
                heightDp = 100;
                loadResources = true;
                break;
            case 3:
                this.descriptionView.setLines(3);
                heightDp = 120;
                loadResources = true;
                break;
            case 4:
                this.descriptionView.setLines(3);
                heightDp = 150;
                loadResources = true;
                break;
            case 9:
                heightDp = 50;
                loadResources = false;
                break;
            case 10:
                heightDp = 80;
                loadResources = false;
                break;
            case 11:
                heightDp = 100;
                loadResources = false;
                break;
            default:
                this.titleView.setLines(1);
                this.descriptionView.setLines(1);
                heightDp = 50;
                loadResources = true;
        }

        // The height is in dp and converted to pixels here. For example, type 3 gives 120 dp, and
        // that pixel value becomes adHeight.
        this.adHeight = DensityUtils.dp2px(this.getContext(), heightDp);
        // -1 is MATCH_PARENT, so the banner fills the width and its height is fixed to adHeight.
        this.setLayoutParams(new FrameLayout.LayoutParams(-1, this.adHeight));
        return loadResources;
    }

    public final void bindListeners() {
        ImageView close = this.closeButton;
        // Only shown views are wired. For the image layout, closeButton exists but actionButton is
        // left unset.
        if (close != null) {
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    BannerAdView.this.render();
                }
            });
        }

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The null check matters for types 9 to 11, where no action button is looked up.
        TextView button = this.actionButton;
        if (button != null) {
            this.setDownloadListener(button);
        }

    }

    @Override
    public void bindAdWithTag(WebViewHost host, String tag) {
        super.bindAdWithTag(host, tag);
        // With no action button, as in the image layout, no animation is created.
        if (this.actionButton == null) {
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            // Both animators move a property, named by the returned string, from 1.0 to 0.8 and
            // back. A repeat count of -1 repeats them without end. The set's 1000 ms duration
            // applies to each animator, and play(...).with(...) runs them together.
            ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(this.actionButton, HexDecryptUtils.decrypt(new byte[]{}, 32), new float[]{1.0F, 0.8F, 1.0F});
            ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(this.actionButton, Base64DecryptUtils.decrypt(new byte[]{}, 2), new float[]{1.0F, 0.8F, 1.0F});
            firstAnimator.setRepeatCount(-1);
            secondAnimator.setRepeatCount(-1);
            animatorSet.setDuration(1000L);
            animatorSet.play(firstAnimator).with(secondAnimator);
            // The running set is stored in the superclass field so code there can reach it.
            super.animator = animatorSet;
            animatorSet.start();
        }
    }

    @Override
    public void getTitle()
    {
        // The type is stored before inflating because inflateDefaultLayout and getKeywords both
        // branch on layoutType.
        int type = this.ad.getLayoutType();
        this.layoutType = type;
        if (type != 9 && type != 10 && type != 11) {
            this.inflateDefaultLayout();
        } else {
            this.inflateImageLayout();
        }

        this.childViews.add(this);
        // Runs after inflating because it reads closeButton and actionButton, which the inflate
        // methods assign.
        this.bindListeners();
    }

    public final void inflateDefaultLayout()
    {
        // The layout is inflated without a parent and then added with MATCH_PARENT on both axes.
        // The findViewById calls below only find its views after this addView.
        this.rootContainer = (ViewGroup)LayoutInflater.from(this.getContext()).inflate(R.layout.gv9, null);
        this.addView(this.rootContainer, new FrameLayout.LayoutParams(-1, -1));
        this.titleView = (TextView)this.findViewById(R.id.c0j);
        this.descriptionView = (TextView)this.findViewById(R.id.m1b);
        this.closeButton = (ImageView)this.findViewById(R.id.scr);
        this.logoContainer = (LinearLayout)this.findViewById(R.id.wh6);
        this.ratioContainer = (RatioFrameLayout)this.findViewById(R.id.q3x);
        View actionContainer = this.findViewById(R.id.dpy);
        // The builder is given the ids of the ratio container (q3x) and the logo container (wh6).
        // Its icon id is set below once the action button is chosen.
        NativeAdLayout.Builder builder = new NativeAdLayout.Builder(this.rootContainer);
        builder.setAdvertiserId(R.id.q3x);
        builder.setBodyId(R.id.wh6);
        this.viewListener = builder;
        // This is the default button text, used only when the ad source has no call to action.
        String actionText = Base64DecryptUtils.decrypt(new byte[]{}, 151);
        if (!TextUtils.isEmpty(this.adSource.getCallToAction())) {
            actionText = this.adSource.getCallToAction();
        }

        if (!TextUtils.isEmpty(this.adSource.getTitle())) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            this.titleView.setVisibility(0);
            this.titleView.setText(this.adSource.getTitle());
        } else {
            this.titleView.setVisibility(8);
        }

        if (!TextUtils.isEmpty(this.adSource.getDescription())) {
            this.descriptionView.setVisibility(0);
            this.descriptionView.setText(this.adSource.getDescription());
        } else {
            this.descriptionView.setVisibility(8);
        }

        // An empty title does not stay hidden. The GONE set above is overridden here, and a fixed
        // string is shown instead.
        if (TextUtils.isEmpty(this.adSource.getTitle())) {
            this.titleView.setVisibility(0);
            this.titleView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 7));
        }

        ViewGroup.LayoutParams layoutParams = actionContainer.getLayoutParams();
        // Type 4 uses the qkk button and stretches its container to full width (-1). Other types
        // use the j9f button with wrap-content width (-2). The builder's icon id follows whichever
        // button is used.
        if (this.layoutType == 4) {
            this.actionButton = (TextView)this.findViewById(R.id.qkk);
            this.viewListener.setIconId(R.id.qkk);
            layoutParams.width = -1;
        } else {
            this.actionButton = (TextView)this.findViewById(R.id.j9f);
            this.viewListener.setIconId(R.id.j9f);
            layoutParams.width = -2;
        }

        this.actionButton.setVisibility(0);
        this.actionButton.setText(actionText);
        actionContainer.setLayoutParams(layoutParams);
        String adType = this.ad.getAdType();
        // For one ad type, matched against a fixed string, the close button is aligned with rule
        // 11 (RelativeLayout.ALIGN_PARENT_RIGHT) to the parent's right edge.
        if (!TextUtils.isEmpty(adType) && Base64DecryptUtils.decrypt(new byte[]{}, 229).equals(adType)) {
            ((RelativeLayout.LayoutParams)this.closeButton.getLayoutParams()).addRule(11, this.closeButton.getId());
        }

    }

    public final void inflateImageLayout()
    {
        this.rootContainer = new FrameLayout(this.getContext());
        this.addView(this.rootContainer, new FrameLayout.LayoutParams(-1, -1));
        NativeAdLayout.Builder builder = new NativeAdLayout.Builder(this.rootContainer);
        // The media container created below gets the same id q3x, so the builder refers to it in
        // this layout.
        builder.setAdvertiserId(R.id.q3x);
        this.viewListener = builder;
        int closeSize = DensityUtils.dp2px(this.getContext(),18.0F);
        if (this.adSource.getMediaView() != null) {
            View mediaView = this.adSource.getMediaView();

            try {
                // A View can have only one parent, and addView throws if it already has one, so
                // the media view is detached first. A failed detach is printed and does not stop
                // the layout.
                if (mediaView.getParent() != null) {
                    ((ViewGroup)mediaView.getParent()).removeView(mediaView);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            FrameLayout mediaContainer = new FrameLayout(this.getContext());
            mediaContainer.setId(R.id.q3x);
            int mediaSize = DensityUtils.dp2px(this.getContext(),2.0F);
            FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(mediaSize, mediaSize);
            // 51 is Gravity.TOP | Gravity.LEFT. The top and left margins of half the close size
            // make the close button, also placed top-left, overlap the media's corner.
            mediaParams.gravity = 51;
            mediaParams.topMargin = mediaParams.leftMargin = closeSize / 2;
            mediaContainer.addView(mediaView);
            this.rootContainer.addView(mediaContainer, mediaParams);
        }

        // The close button is added after the media, so it is drawn on top of it.
        this.closeButton = new ImageView(this.getContext());
        this.closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeParams.gravity = 51;
        this.rootContainer.addView(this.closeButton, closeParams);
    }

    @Override
    public void setAdListener(WebViewHost host) {
        // A view that already has a parent is not bound again. The attempt is logged and reported
        // as an ad event.
        if (this.getParent() != null) {
            LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 107), Base64DecryptUtils.decrypt(new byte[]{}, 93) + this);
            this.ad.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 220), HexDecryptUtils.decrypt(new byte[]{}, 255), "", "");
        } else {
            // getKeywords applies the height first. Its result decides between loading resources
            // asynchronously and binding at once.
            if (this.getKeywords()) {

                this.setAdResources(host);
                this.loadAd(host);
            } else {
                 // The immediate path marks the view rendered, builds the view listener from the
                 // builder set during inflation, and binds with the fixed tag from getImage.
                 this.hasRendered = true;
                if (this.viewListener != null) {
                    this.setViewListener2(this.viewListener.build());
                }

                this.bindAdWithTag(host, this.getImage());
            }

        }
    }

    @Override
    public String getImage() {
        // Returns the same fixed string on every call.
        return Base64DecryptUtils.decrypt(new byte[]{}, 68);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(this.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.vjp);
        // The ratio is width over height. For example, a 1200x600 bitmap gives 2.0.
        float ratio = (float)bitmap.getWidth() / (float)bitmap.getHeight();
        this.ratioContainer.setRatio(ratio);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = 17;

        // The mutable RGB_565 copy becomes cachedBitmap and is drawn underneath. The original
        // bitmap goes into the image view added afterwards.
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);

        this.setupMediaView(this.ratioContainer, cachedBitmap);
        // This view is added after setupMediaView's image and overlay, so it is drawn on top of
        // them.
        this.ratioContainer.addView(imageView, params);
        int childCount = this.ratioContainer.getChildCount();
        LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 111) + childCount);
        this.setGGLogo(this.logoContainer);
    }

    @Override
    public void setMediaViewParams(View view) {
        // A fixed ratio of 1.6 is used because the ratio comes from no bitmap here.
        this.ratioContainer.setRatio(1.6F);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        // The media view is centered (gravity 17), gets wrap-content height, and is kept 4 dp from
        // the right edge.
        params.rightMargin = DensityUtils.dp2px(this.getContext(),4.0F);
        params.gravity = 17;
        
        this.setupMediaView(this.ratioContainer, this.adSource.getImage());
        this.ratioContainer.addView(view, params);
        this.setGGLogo(this.logoContainer);
    }

    /**
     * Uses one of three cases. A given bitmap is shown directly. With no bitmap but an image URL,
     * a placeholder is shown and filled asynchronously. With neither, only a background color is
     * set. The first two cases also stretch the c2l drawable over the container with FIT_XY.
     */
    public final void setupMediaView(final RatioFrameLayout container, Bitmap bitmap) {
        if (bitmap != null) {
            LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 112));
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            final ImageView finalImageView = this.createImageView(this.getContext(), bitmap);
            finalImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);

            container.addView(finalImageView, layoutParams);

            ImageView frameOverlay = new ImageView(this.getContext());
            frameOverlay.setScaleType(ImageView.ScaleType.FIT_XY);
            frameOverlay.setImageResource(R.drawable.c2l);
            container.addView(frameOverlay, new FrameLayout.LayoutParams(-1, -1));

        } else {
            final String imageUrl = this.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 45));

                // The image view starts empty and is captured by the callback, along with the
                // container, which is why both are final.
                final ImageView finalImageView = this.createImageView(this.getContext(), (Bitmap)null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                layoutParams.gravity = 17;
                container.addView(finalImageView, layoutParams);

                ImageView frameOverlay = new ImageView(this.getContext());
                frameOverlay.setScaleType(ImageView.ScaleType.FIT_XY);
                frameOverlay.setImageResource(R.drawable.c2l);
                container.addView(frameOverlay, new FrameLayout.LayoutParams(-1, -1));

                this.loadImage(imageUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void onError(String url, String error) {
                        // When the ad has been cleared by the time the load fails, the failure is
                        // only logged.
                        if(BannerAdView.this.ad == null) {
                            LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 36), Base64DecryptUtils.decrypt(new byte[]{}, 183));
                            return;
                        }

                        LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 76) + error);
                        container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 20)));
                    }

                    @Override
                    public void onLoaded(String url, Bitmap loadedBitmap) {

                        if (BannerAdView.this.ad == null) {
                            LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 192));
                        }else if(loadedBitmap == null){
                            LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 61));
                            // A successful load with a null bitmap gets the same fallback
                            // treatment as an error: a background color.
                            container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 233)));
                        }else {
                            LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 215));

                            // The loaded bitmap replaces cachedBitmap, so the next render recycles
                            // this bitmap.
                            BannerAdView.this.cachedBitmap = loadedBitmap;

                            finalImageView.setImageBitmap(BannerAdView.this.cachedBitmap);
                        }
                    }
                });
            } else {
                LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 248));
                container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 61)));
            }
        }

        // Runs on every path, before any asynchronous load has finished.
        LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 219));
    }
}
