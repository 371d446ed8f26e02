package video;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;

/**
 * Base of the ad video views: the subclass builds its views; mute and orientation changes reach it.
 */
public abstract class AdBaseView extends FrameLayout {
    public boolean muted;
    public int screenOrientation;

    public AdBaseView(Context context) {
        super(context);
        bindViews(context);
    }

    public abstract void bindViews(Context context);

    public abstract ImageView getBackgroundImageView();

    public abstract TextureVideoView getTextureVideoView();

    public void onMuteChanged(boolean mute) {
        setMute(mute);
    }

    public void onScreenOrientationChanged(int orientation) {
        screenOrientation = orientation;
    }

    public void setMute(boolean mute) {
        muted = mute;
    }
}
