// Stand-in for the ad SDK's ad error reporter (com.qq.e.comm.plugin.stat.AdEventReporter): nothing is sent.
package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.report.AdReportInfo;

public class AdEventReporter {
    public static void reportError(AdReportInfo info, int code, boolean isVideo) {
    }
}
