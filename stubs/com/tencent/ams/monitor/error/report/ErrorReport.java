// Stand-in for the ad monitor's error report (com.tencent.ams.monitor.error.report.ErrorReport): builds no request, so nothing is sent.
package com.tencent.ams.monitor.error.report;

import android.content.Context;

public class ErrorReport {
    private static final ErrorReport INSTANCE = new ErrorReport();

    public static ErrorReport getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String config) {
    }

    public String buildRequest(String error) {
        return null;
    }
}
