// Stand-in for the ad SDK's full-screen host (com.qq.e.comm.plugin.fullscreen.FullScreenHost): no context hosts one.
package com.qq.e.comm.plugin.fullscreen;

import android.content.Context;

public class FullScreenHost {
    public static FullScreenHost getHost(Context context) {
        return null;
    }

    public FullScreenController getController() {
        return null;
    }
}
