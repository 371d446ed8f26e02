/*
 * Ad media view that inflates a layout with a texture-based video view and a background image, and
 * registers each one as a clickable area of type video or picture. Mute changes from the base
 * class are applied to this view first and then passed on to an optional listener. Orientation
 * changes resize the background image so that it fills the height in landscape and the width
 * otherwise, with the other dimension wrapping its content.
 */
package ad.template.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import ads.click.ViewClickUtils;
import ads.util.ResourceIds;
import ads.util.ViewUtils;
import video.AdBaseView;

/**
 * 视频视图（可能有静帧图）
 */
@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoView extends AdBaseView {
    public TextureVideoView textureVideoView;
    public ImageView backgroundImageView;
    public View rootView;
    public TemplateVideoListener listener;

    public TemplateVideoView(Context context) {
        super(context);
    }

    @Override
    public void bindViews(Context context) {
        rootView = ViewUtils.inflateLayout(context, ResourceIds.getLayoutId(HexDecryptUtils.decrypt(new byte[] {}, 255)), this);
        // Looked up with the video click-area type, while the image below gets the picture type,
        // so the two regions are told apart.
        textureVideoView = (TextureVideoView) ViewUtils.findClickableView(rootView, ResourceIds.getViewId(Base64DecryptUtils.decrypt(new byte[] {}, 57)), ClickAreaType.TYPE_VIDEO);
        backgroundImageView = (ImageView) ViewUtils.findClickableView(rootView, ResourceIds.getViewId(HexDecryptUtils.decrypt(new byte[] {}, 4)), ClickAreaType.TYPE_PICTURE);
        ViewClickUtils.setClickListener(this, new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onMuteChanged(boolean mute) {
        // Applies the mute state before notifying, so the listener sees the view already updated.
        setMute(mute);
        // The listener is optional; without one the change is only applied locally.
        if (listener != null) {
            listener.onMuteChanged(mute);
        }
    }

    @Override
    public void onScreenOrientationChanged(int orientation) {
        super.onScreenOrientationChanged(orientation);
        // Requires backgroundImageView to be bound and its params to be FrameLayout params, or
        // this line fails with a null or cast error.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
        // In landscape the image spans the full height and its width follows the content; every
        // other value, including undefined, takes the portrait branch.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        // Setting the params again is what makes the new sizes take effect in the next layout
        // pass.
        backgroundImageView.setLayoutParams(layoutParams);
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return textureVideoView;
    }

    public interface TemplateVideoListener {
        void onMuteChanged(boolean mute);
    }

    /**
     * Replaces any previous listener, and passing null stops the forwarding.
     */
    public void setTemplateVideoListener(TemplateVideoListener listener) {
        this.listener = listener;
    }
}
