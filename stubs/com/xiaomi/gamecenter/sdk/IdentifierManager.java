// Stand-in for the game-center login/pay SDK: system OAID interface; not supported here.
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

public class IdentifierManager {
    private IdentifierManager() {
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getOAID(Context context) {
        return null;
    }
}
