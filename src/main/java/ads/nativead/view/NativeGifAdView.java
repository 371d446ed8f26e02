/*
 * Shows a native ad as a banner whose media sits over an animated background loaded with Glide,
 * sized by the ad's layout type. getTitle inflates the layout and wires the views, so it must run
 * before getKeywords, which reads actionView and gifBgView. getKeywords sizes this view and its
 * background and, when the banner is wider than the controller's container, saves the container's
 * width in adWidth and widens the container. render, reached from the action view's click, puts
 * that saved width back before handing over to the superclass.
 */
package ads.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.ex.xxzmc.mi.R;
import com.widget.RatioFrameLayout;

import app.toast.DensityUtils;
import ad.agent.base.AdController;
import app.ad.view.NativeAdLayout;
import ad.overlay.view.NativeAdView;

public class NativeGifAdView extends NativeAdView {

    public RatioFrameLayout mediaView;
    public ImageView actionView;
    public View rootView;
    public ImageView gifBgView;
    /**
     * Container width saved by getKeywords before widening; zero until then, and render restores
     * it only while it is positive.
     */
    public int adWidth;

    /**
     * Constructor.
     *
     * @param context    The context.
     * @param adResource The native ad object.
     */
    public NativeGifAdView(@NonNull Context context, app.ad.view.NativeAdView adResource) {
        super(context, adResource);
    }

    @Override
    public void render() {
        ViewGroup adContainer = AdController.getInstance2().getContainer(Base64DecryptUtils.decrypt(new byte[]{}, 30));
        // restore the container width saved before it was widened
        if (adContainer != null && adWidth > 0) {

            ViewGroup.LayoutParams lp = adContainer.getLayoutParams();
            lp.width = adWidth;
            adContainer.setLayoutParams(lp);
        }
        super.render();
    }

    @Override
    public boolean getKeywords() {
        // Height in px is 50dp by default, 80dp for layout type 7 and 100dp for type 8, and the
        // width is six heights. At density 2, type 7 gives 160px by 960px with a 40px action view
        // (a quarter), and type 8 gives 200px by 1200px with a 40px action view (a fifth), so both
        // keep a 20dp button.
        int layoutType = ad.getLayoutType();
        int marginV = DensityUtils.dpToPx(getContext(), 50f);
        ViewGroup.LayoutParams params = actionView.getLayoutParams();
        if (layoutType == 7) {
            marginV = DensityUtils.dpToPx(getContext(), 80f);
            params.height = marginV / 4;
            actionView.setLayoutParams(params);
        } else if (layoutType == 8) {
            marginV = DensityUtils.dpToPx(getContext(), 100f);
            params.height = marginV / 5;
            actionView.setLayoutParams(params);
        }
        int viewWidth = marginV * 6;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(viewWidth, marginV);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        NativeGifAdView.this.setLayoutParams(lp);
        // The background gets the banner's exact size so it fills the whole area behind the
        // content.
        params = gifBgView.getLayoutParams();
        params.width = viewWidth;
        params.height = marginV;
        gifBgView.setLayoutParams(params);
        ViewGroup adContainer = AdController.getInstance2().getContainer(HexDecryptUtils.decrypt(new byte[]{}, 178));
        if (adContainer != null) {
            params = adContainer.getLayoutParams();
            int width = params.width;
            // Layout constants are negative (MATCH_PARENT is -1), so a container sized that way is
            // always widened and adWidth receives the negative value, which render's positive
            // check leaves unrestored.
            if (viewWidth > width) {
                adWidth = width;
                params.width = viewWidth;
                adContainer.setLayoutParams(params);
            }
        }
        return true;
    }

    @Override
    public String getImage() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 34);
    }

    @Override
    public void getTitle() {
        // Inflated without a parent and then added, after which the builder learns that q3x holds
        // the media and wh6 the logo.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.ilv, null);

        addView(rootView);
        mediaView = rootView.findViewById(R.id.q3x);
        actionView = rootView.findViewById(R.id.x9a);
        LinearLayout google_ads_layout = rootView.findViewById(R.id.wh6);
        gifBgView = rootView.findViewById(R.id.b7z);

        NativeAdLayout.Builder builder = new NativeAdLayout.Builder(rootView);
        builder.setAdvertiserId(R.id.q3x);
        builder.setLogoId(R.id.wh6);
        viewListener = builder;

        mediaView.setRatio(1.6f);
        mediaView.setScreenOrientation(0);

        Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(gifBgView);

        setGGLogo(google_ads_layout);

        // Only the root and media view go into childViews; the action view has its own handler
        // calling render, which restores the container width first.
        childViews.add(rootView);
        childViews.add(mediaView);

        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                render();
            }
        });
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);

        // Width wraps the bitmap and height fills the media frame; FIT_CENTER keeps the bitmap's
        // aspect ratio within those bounds.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mediaView.addView(imageView, lp);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.mediaView.addView(mediaView, params);
    }

}
