// Stand-in for the ad SDK's ad type checks (com.qq.e.comm.plugin.adtype.AdTypeChecker): no ad type is enabled or matched.
package com.qq.e.comm.plugin.adtype;

import android.content.Context;

import com.qq.e.comm.plugin.model.AdItem;

public class AdTypeChecker {
    public static boolean isEnabled(String key, Context context, String pkg) {
        return false;
    }

    public static boolean isPrimaryType(AdItem adItem) {
        return false;
    }

    public static boolean isSecondaryType(AdItem adItem) {
        return false;
    }
}
