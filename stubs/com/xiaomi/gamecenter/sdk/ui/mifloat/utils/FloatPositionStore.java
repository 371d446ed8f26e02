// Stand-in for the game-center login/pay SDK: floating window position store; keeps nothing, grants no overlay permission.
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;

public class FloatPositionStore {
    private FloatPositionStore() {
    }

    public static void save(Context context, MiFloatPosition position) {
    }

    public static boolean hasOverlayPermission(Context context) {
        return false;
    }
}
