// Stand-in for the game-center login/pay SDK: context helpers.
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class ContextUtils {
    private ContextUtils() {
    }

    public static void launch(Activity activity, String target, String extra) {
    }

    public static boolean isAlive(Context context) {
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
        }
        return context != null;
    }

    public static void refresh(Application application) {
    }
}
