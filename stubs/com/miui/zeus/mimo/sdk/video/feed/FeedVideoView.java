// Stand-in for the ad SDK's feed video player: plays nothing, keeps its listener.
package com.miui.zeus.mimo.sdk.video.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class FeedVideoView extends FrameLayout {

    public interface f {
        void a();

        void a(View view);

        void onVideoPause();

        void onVideoResume();

        void onVideoStart();
    }

    private f listener;

    public FeedVideoView(Context context) {
        super(context);
    }

    public FeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoMute(boolean mute) {
    }

    public void a(BaseAdInfo adInfo) {
    }

    public void setInteractionListener(f listener) {
        this.listener = listener;
    }

    /** Pause. */
    public void i() {
    }

    /** Resume. */
    public void l() {
    }
}
