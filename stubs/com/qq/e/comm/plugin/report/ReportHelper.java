// Stand-in for the ad SDK's event reporter (com.qq.e.comm.plugin.report.ReportHelper): the SDK's report channel is not here, so nothing is sent.
package com.qq.e.comm.plugin.report;

public class ReportHelper {
    public static void report(int eventId, AdReportInfo info) {
    }

    public static void report(int eventId, AdReportInfo info, Integer code) {
    }

    public static void report(int eventId, AdReportInfo info, Integer code, ReportParams params) {
    }

    public static void report(int eventId, AdReportInfo info, Integer code, Integer subCode, ReportParams params) {
    }

    public static void report(EventRequest request) {
    }

    public static void reportEmpty(int eventId, AdReportInfo info, Integer code, ReportParams params) {
    }

    public static void reportImmediately(int eventId, AdReportInfo info, int code, ReportParams params) {
    }

    public static void submit(int eventId, AdReportInfo info, int code) {
    }

    public static void submit(int eventId, AdReportInfo info, int code, ReportParams params) {
    }
}
