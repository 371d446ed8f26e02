/*
 * Builds a fixed-position GIF-style native ad card. initViews creates the containers and registers
 * their ids with a NativeAdLayout.Builder. applyLayout then sizes and stacks them from integers
 * read from adConfig, and the media setters fill mediaContainer once the creative arrives as a
 * bitmap or a view. The three public container fields are shared by these steps, so initViews must
 * run before applyLayout and before either setter.
 */
package ads.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.xxzmc.mi.R;
import com.widget.RatioFrameLayout;

import app.toast.DensityUtils;
import app.ad.view.NativeAdLayout;
import ads.sdk.core.nativead.base.NativeAdView;

import pl.droidsonroids.gif.GifImageView;

public class NativeGifAdView2 extends NativeAdView {

    public FrameLayout frameContainer;
    public RatioFrameLayout mediaContainer;
    public LinearLayout logoContainer;

    public NativeGifAdView2(@NonNull Context context, @NonNull app.ad.view.NativeAdView adInfo) {
        super(context, adInfo);
    }

    @Override
    public String getTemplateName() {
        return HexDecryptUtils.decrypt(new byte[]{}, 162);
    }

    @Override
    public void initViews() {
        frameContainer = new FrameLayout(getContext());
        mediaContainer = new RatioFrameLayout(getContext());
        logoContainer = new LinearLayout(getContext());
        logoContainer.setOrientation(LinearLayout.HORIZONTAL);

        // The ids set here are the ones handed to the builder below, so changing one means
        // changing both: mediaContainer's id goes to setAdvertiserId and logoContainer's to
        // setBodyId.
        frameContainer.setId(R.id.tsl);
        mediaContainer.setId(R.id.q3x);
        logoContainer.setId(R.id.wh6);

        addView(frameContainer);
        // Registering frameContainer as a click view makes the whole card, including the overlay
        // added later, take ad clicks.
        clickViews.add(frameContainer);

        NativeAdLayout.Builder builder = new NativeAdLayout.Builder(frameContainer);
        builder.setAdvertiserId(R.id.q3x);
        builder.setBodyId(R.id.wh6);
        layoutBuilder = builder;
    }

    @Override
    public boolean applyLayout() {
        int x, y, width, height, margin, buttonSize;

        // Position and size arrive from adConfig as strings; Integer.parseInt throws
        // NumberFormatException if any value is absent or not a plain integer, and nothing here
        // catches it.
        x = Integer.parseInt(adConfig.getString(HexDecryptUtils.decrypt(new byte[]{}, 230)));
        y = Integer.parseInt(adConfig.getString(HexDecryptUtils.decrypt(new byte[]{}, 49)));
        width = Integer.parseInt(adConfig.getString(HexDecryptUtils
                .decrypt(new byte[]{}, 141)));
        height = Integer.parseInt(adConfig.getString(Base64DecryptUtils
                .decrypt(new byte[]{}, 146)));

        // Margin and close-button size are fixed in dp and converted to pixels for the current
        // screen density.
        margin = DensityUtils.dp2px(getContext(), 2.0f);
        buttonSize = DensityUtils.dp2px(getContext(), 15.0f);

        // 媒体
        FrameLayout.LayoutParams mediaLayoutParams = new FrameLayout.LayoutParams(width, width * 6 / 5);
        // The media area is as wide as the card and width*6/5 tall regardless of the configured
        // height (a width of 300 px gives 360 px), centred with a 2 dp margin on every side.
        mediaLayoutParams.gravity = Gravity.CENTER;
        mediaLayoutParams.setMargins(margin, margin, margin, margin);
        frameContainer.addView(mediaContainer, mediaLayoutParams);
        // 广告标识
        FrameLayout.LayoutParams markLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        markLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        frameContainer.addView(logoContainer, markLayoutParams);
        setGGLogo(logoContainer);

        // The GIF view fills the card with FIT_XY and is added after the media and logo, so
        // FrameLayout draws it and its border drawable on top of them.
        GifImageView gifImageView = new GifImageView(getContext());
        gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        gifImageView.setBackgroundResource(R.drawable.native_msg_gif_border);
        frameContainer.addView(gifImageView, new ViewGroup.LayoutParams(-1, -1));

        // 关闭按钮
        ImageView closeView = new ImageView(getContext());
        closeView.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        closeLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        closeLayoutParams.setMargins(margin, margin, margin, margin);
        // Added last so it is drawn above the GIF overlay in the top-right corner, with its own
        // listener that closes the ad instead of registering a click.
        frameContainer.addView(closeView, closeLayoutParams);

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAd();
            }
        });

        // x and y become the left and top margins of the card, making them pixel offsets from the
        // parent's top-left edge, while width and height size the whole card.
        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(width, height);
        rootLayoutParams.topMargin = y;
        rootLayoutParams.leftMargin = x;
        setLayoutParams(rootLayoutParams);
        // 设置背景色
        setBackgroundColor(Color.WHITE);
        return true;
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Each call adds a new ImageView without removing earlier children of mediaContainer;
        // FIT_CENTER keeps the bitmap's aspect ratio inside the media area.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        mediaContainer.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // Used when the creative is supplied as a view; it is stretched to fill mediaContainer.
        mediaContainer.addView(mediaView, new FrameLayout.LayoutParams(-1, -1));
    }
}
