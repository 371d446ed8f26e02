package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.qq.e.comm.plugin.core.PluginContext;

/**
 * The per-app value of the install report: the version code of the named app when it is installed.
 */
public class AppParamUtil {
    public static Object getParam(String apkName) {
        Context context = PluginContext.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(apkName)) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(apkName, 0);
            return info.versionCode;
        } catch (Exception e) {
            return null;
        }
    }
}
