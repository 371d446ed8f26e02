package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.plugin.ad.AdInfo;

/**
 * Records when an install action was issued for a package, in the SDK's preferences keyed by the package.
 */
public class InstallTimeReporter {
    public static void reportInstallWithCurrentTime(Context context, String pkg, AdInfo adInfo, String posId) {
        if (context == null || TextUtils.isEmpty(pkg)) {
            return;
        }
        long now = System.currentTimeMillis();
        SharedPrefsHelper.putLong2(pkg, now);
        Logger2.debug(pkg, posId, now);
    }
}
