/*
 * Gates error reporting and three feature checks on remote config integers. reportIfEnabled
 * initializes the shared ErrorReport instance with the context and a config string, then passes
 * the built request to ReportSender.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.core.PluginContext;
import com.tencent.ams.monitor.error.report.ErrorReport;

public class ReportUtils {

    /**
     * Does nothing when the switch is 0 (fallback 1, so on by default) or when str is null or
     * empty; init runs again on every report.
     */
    public static void reportIfEnabled(String str) {
        if (PluginContext.getInstance()
                .getConfigReader()
                .getInt(Base64DecryptUtils.decrypt(new byte[]{}, 249), 1) == 0) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }

        ErrorReport.getInstance().init(
                PluginContext.getInstance().getContext(),
                PluginContext.getInstance()
                        .getConfigReader()
                        .getStringValue(
                                Base64DecryptUtils.decrypt(new byte[]{}, 17))
                );
        ReportSender.get(ErrorReport.getInstance().buildRequest(str));
    }

    /**
     * Each isFlag…Off returns true when its own key reads 0 (also the fallback), so all three
     * report off until config sets a non-zero value.
     */
    public static boolean isFlagAOff() {
        return PluginContext.getInstance()
                .getConfigReader()
                .getInt(
                        Base64DecryptUtils.decrypt(new byte[]{}, 165), 0) == 0;
    }

    public static boolean isFlagBOff() {
        return PluginContext.getInstance()
                .getConfigReader()
                .getInt(
                        Base64DecryptUtils.decrypt(new byte[]{}, 146), 0) == 0;
    }

    public static boolean isFlagCOff() {
        return PluginContext.getInstance()
                .getConfigReader()
                .getInt(
                        Base64DecryptUtils.decrypt(new byte[]{}, 223),0) == 0;
    }
}
