// Stand-in for the game-center login/pay SDK: marquee messages; shows nothing.
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import android.app.Activity;

public class MiMsgManager {
    private static final MiMsgManager INSTANCE = new MiMsgManager();

    private MiMsgManager() {
    }

    public static MiMsgManager getInstance() {
        return INSTANCE;
    }

    public void onActivityResumed(Activity activity) {
    }

    public void clear() {
    }

    public void showMarquee(String message) {
    }
}
