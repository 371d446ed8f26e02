// Stand-in for the game-center login/pay SDK: anti-addiction module; holds the activity it is given.
package com.xiaomi.gamecenter.sdk.anti;

import android.app.Activity;
import android.content.Context;

public class MiAntiSDK {
    private static Activity activity;

    private MiAntiSDK() {
    }

    public static void setActivity(Activity value) {
        activity = value;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Context getContext() {
        return activity;
    }
}
