// Stand-in for the ad SDK's event request (com.qq.e.comm.plugin.report.EventRequest): holds what the callers set.
package com.qq.e.comm.plugin.report;

public class EventRequest {
    private final int eventId;
    private long actionType;
    private int resultCode;
    private AdReportInfo adReportInfo;
    private ReportParams params;

    public EventRequest(int eventId) {
        this.eventId = eventId;
    }

    public EventRequest setActionType(long actionType) {
        this.actionType = actionType;
        return this;
    }

    public EventRequest setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public void setAdReportInfo(AdReportInfo adReportInfo) {
        this.adReportInfo = adReportInfo;
    }

    public void setParams(ReportParams params) {
        this.params = params;
    }
}
