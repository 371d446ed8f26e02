// Stand-in for the game-center login/pay SDK: screen metrics.
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;

public class ScreenHelper {
    private ScreenHelper() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean refreshScreenMetrics(Context context) {
        return false;
    }

    public static boolean refreshOrientation(Context context) {
        return false;
    }

    public static int getNavigationBarHeight(Context context) {
        return 0;
    }

    public static boolean isNavigationBarAtBottom(Context context) {
        return true;
    }

    public static void clampToScreen(Context context) {
    }

    public static void ensureVisible(Context context) {
    }
}
