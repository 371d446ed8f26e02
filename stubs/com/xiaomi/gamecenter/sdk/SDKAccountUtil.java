// Stand-in for the game-center login/pay SDK: account helpers of the SDK.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import com.xiaomi.gamecenter.sdk.entry.LoginType;

public class SDKAccountUtil {
    public static String loginType;

    private SDKAccountUtil() {
    }

    public static void login(Activity activity, OnLoginProcessListener listener, LoginType type, String extra) {
    }

    public static void afterLogin() {
    }

    public static void onPaySucceeded(Activity activity) {
    }
}
