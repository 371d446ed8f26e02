// Stand-in for the ad SDK's interstitial video player: plays nothing, keeps its listener.
package com.miui.zeus.mimo.sdk.video.interstitial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import c.a.a.a.a.n.a_2;

public class InterstitialVideoView extends FrameLayout {

    public interface d_2 {
        void onVideoStart();

        void onVideoResume();

        void onVideoPause();

        void onVideoEnd();

        void a(View view);

        void a();
    }

    /** Muted. */
    public boolean f;
    private a_2.iiiI_2 listener;

    public InterstitialVideoView(Context context) {
        super(context);
    }

    public InterstitialVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVideoAdListener(a_2.iiiI_2 listener) {
        this.listener = listener;
    }

    public void setMute(boolean mute) {
        f = mute;
    }

    /** Stop. */
    public void k() {
    }

    /** Release. */
    public void p() {
    }
}
