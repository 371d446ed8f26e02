// Stand-in for the game-center login/pay SDK: starts the SDK's UI actions; there is no SDK UI, nothing is started.
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import com.xiaomi.gamecenter.sdk.LoginActionCallback;

public class ActionTransferUtils {
    private ActionTransferUtils() {
    }

    public static void transfer(Activity activity, MiClassKey key, ActionTransfor.DataAction dataAction,
            LoginActionCallback callback, boolean newTask) {
    }
}
