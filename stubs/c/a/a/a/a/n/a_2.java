// Stand-in for the ad SDK's video ad view: plays nothing, keeps its listener.
package c.a.a.a.a.n;

import android.content.Context;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class a_2 extends FrameLayout {

    public interface iiiI_2 {
        void a();

        void b();

        void a(int position, int duration);

        void d();

        void b(boolean mute);

        void e();

        void onVideoStart();

        void onVideoEnd();

        void onVideoPause();

        void onVideoResume();
    }

    /** Muted. */
    public boolean f;
    private BaseAdInfo adInfo;
    private iiiI_2 listener;

    public a_2(Context context) {
        super(context);
    }

    public void setMute(boolean mute) {
        f = mute;
    }

    public BaseAdInfo getAdInfo() {
        return adInfo;
    }

    public void setOnVideoAdListener(iiiI_2 listener) {
        this.listener = listener;
    }
}
