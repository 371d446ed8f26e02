/*
 * Builds and sends event reports through ReportHelper. Each method creates an EventRequest with a
 * fixed event id, sets the action type, result code and ad report info, attaches a ReportParams
 * map and reports it. reportEventWithExtra uses event 2020001 and sends the plugin version with
 * the message; reportEvent uses 2020002 with the message alone.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.PluginContext;
import com.qq.e.comm.plugin.report.AdReportInfo;
import com.qq.e.comm.plugin.report.EventRequest;
import com.qq.e.comm.plugin.report.ReportHelper;
import com.qq.e.comm.plugin.report.ReportParams;

/**
 * 事件上报
 */
public class EventReporter2 {

    public static void reportEventWithExtra(long actionType, int resultCode, String message, AdReportInfo adReportInfo) {
        EventRequest req = new EventRequest(2020001).setActionType(actionType).setResultCode(resultCode);
        req.setAdReportInfo(adReportInfo);
        ReportParams em = new ReportParams();
        int type = PluginContext.getInstance().getEnvironment().getPluginInfo().getVersion();
        // The two put calls are chained, and the chain's result is what gets attached to the
        // request.
        req.setParams(em.put(Base64DecryptUtils.decrypt(new byte[]{}, 102), type)
            .put(HexDecryptUtils.decrypt(new byte[]{19, 102}, 101), message));
        ReportHelper.report(req);
    }

    public static void reportEvent(long actionType, int resultCode, String message, AdReportInfo adReportInfo) {
        EventRequest req = new EventRequest(2020002).setActionType(actionType).setResultCode(resultCode);
        req.setAdReportInfo(adReportInfo);
        ReportParams em = new ReportParams();
        req.setParams(em.put(Base64DecryptUtils.decrypt(new byte[]{}, 183), message));
        ReportHelper.report(req);
    }
}
