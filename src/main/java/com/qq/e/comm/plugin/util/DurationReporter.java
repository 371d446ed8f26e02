package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.report.AdReportInfo;
import com.qq.e.comm.plugin.report.ReportHelper;

/**
 * Reports the time elapsed since a start timestamp (System.currentTimeMillis()) for the load steps.
 * The callers name no event ids for these reports: the ids below are this helper's own.
 */
public class DurationReporter {
    public static final int EVENT_DURATION = 1;
    public static final int EVENT_STAGE = 2;
    public static final int EVENT_STEP = 3;
    public static final int EVENT_PHASE = 4;

    public static void reportDuration(AdReportInfo adReportInfo, long timeStamp) {
        ReportHelper.report(EVENT_DURATION, adReportInfo, elapsed(timeStamp));
    }

    // nanoTime: a System.nanoTime() taken at the same start; its elapsed milliseconds go as the second value.
    public static void reportDuration(AdReportInfo adReportInfo, long timeStamp, long nanoTime) {
        int nanoElapsed = (int) ((System.nanoTime() - nanoTime) / 1000000L);
        ReportHelper.report(EVENT_DURATION, adReportInfo, elapsed(timeStamp), nanoElapsed, null);
    }

    public static void reportStageDuration(AdReportInfo adReportInfo, long timeStamp) {
        ReportHelper.report(EVENT_STAGE, adReportInfo, elapsed(timeStamp));
    }

    public static void reportStepDuration(AdReportInfo adReportInfo, long timeStamp) {
        ReportHelper.report(EVENT_STEP, adReportInfo, elapsed(timeStamp));
    }

    public static void reportPhaseDuration(AdReportInfo adReportInfo, long timeStamp) {
        ReportHelper.report(EVENT_PHASE, adReportInfo, elapsed(timeStamp));
    }

    private static int elapsed(long timeStamp) {
        return (int) (System.currentTimeMillis() - timeStamp);
    }
}
