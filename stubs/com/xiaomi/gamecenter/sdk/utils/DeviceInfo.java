// Stand-in for the game-center login/pay SDK: device description.
package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

public class DeviceInfo {
    private DeviceInfo() {
    }

    public static String get() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
