/*
 * Looks up the installed version name of a package through PackageManager and returns null on any
 * failure. Each failure path reports event 100192 with a code for the cause: 1 empty name, 2 no
 * context, 3 no PackageManager, 4 null PackageInfo, 5 package not found. getVersionWithSampling
 * reads a sampling rate from config and queries a fixed package. Only the not-found case is
 * sampled, and the other failures are always reported.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.PluginContext;
import com.qq.e.comm.plugin.report.ReportHelper;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.Random;

public class AppVersionUtil {
    public static String getVersionWithSampling() {
        // The rate is out of 10000 and defaults to 1000, so by default about one in ten not-found
        // results is reported.
        int rate = PluginContext.getInstance().getConfig().getInteger(Base64DecryptUtils.decrypt(new byte[] {}, 151), 1000);
        return getAppVersion(Base64DecryptUtils.decrypt(new byte[] {}, 15), rate);
    }

    /**
     * 获取 目标应用的 版本号
     *
     * @param appPackageName 目 标应用的 包名
     * @return 返回 appPackageName 对应的 app 的版本号
     */
    public static String getAppVersion(String appPackageName, int rate) {
        // Every path that reaches the final report assigns this code first, so that report never
        // carries null.
        Integer extMsg = null;
        ReportParams reportParams = new ReportParams();
        if (TextUtils.isEmpty(appPackageName)) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[] {}, 227));
            extMsg = 1;
        } else {
            // The package name is added only when it is non-empty, so a code 1 report carries no
            // package name.
            reportParams.put(Base64DecryptUtils.decrypt(new byte[] {}, 203), appPackageName);
            Context ctx = PluginContext.getInstance().getContext();
            if (ctx != null) {
                try {
                    PackageManager packageManager = ctx.getPackageManager();
                    if (packageManager == null) {
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[] {}, 190) + appPackageName);
                        extMsg = 3;
                    } else {
                        PackageInfo packageInfo = packageManager.getPackageInfo(appPackageName, 0);
                        if (packageInfo != null) {
                            // This is the only successful exit, and no report is sent on this
                            // path.
                            return packageInfo.versionName;
                        }
                        Logger2.debug(HexDecryptUtils.decrypt(new byte[] {}, 118) + appPackageName);
                        extMsg = 4;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    String errMsg = e.toString();
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[] {}, 162), errMsg);
                    // 按配置的比例（万分比）采样上报
                    if (new Random().nextInt(10000) < rate) {
                        ReportHelper.report(100192, null, 5, reportParams);
                    }
                    // Returning here skips the unsampled report at the end, so code 5 is reported
                    // only through sampling. Exceptions other than NameNotFoundException are not
                    // caught and propagate to the caller.
                    return null;
                }
            } else {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[] {}, 168) + appPackageName);
                extMsg = 2;
            }
        }
        ReportHelper.report(100192, null, extMsg, reportParams);
        return null;
    }
}
