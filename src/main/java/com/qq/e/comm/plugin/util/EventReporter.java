/*
 * Static helpers that turn ad lifecycle events into reports, each pairing a fixed numeric event ID
 * with an AdReportInfo and, where needed, an error code or a ReportParams bundle. Most forward
 * straight to ReportHelper.report or ReportHelper.submit, while the duration helpers delegate to
 * distinct DurationReporter methods. Methods that take an AdItem build its AdReportInfo via
 * AdReportInfo.from; the rest expect one already built. No state is kept, so calls can come in any
 * order.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdPattern;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.AdReportInfo;
import com.qq.e.comm.plugin.report.ReportHelper;
import com.qq.e.comm.plugin.report.ReportParams;

public class EventReporter {
    public static void reportLoadStart(AdItem adItem) {
        ReportHelper.report(1130103, AdReportInfo.from(adItem));
    }

    public static void reportCounts(AdItem adItem, int i, long j, long j2) {
        AdReportInfo adReportInfo = AdReportInfo.from(adItem);
        // Puts the int and the two long arguments under three decoded keys, in that order, and
        // sends them as extra params under 1130105. reportCountsAlt builds the same shape under
        // other keys for 1130104.
        ReportParams reportParams = new ReportParams().put(HexDecryptUtils.decrypt(new byte[]{}, 235), i).put(Base64DecryptUtils.decrypt(new byte[]{}, 72), j).put(HexDecryptUtils.decrypt(new byte[]{}, 46), j2);
        ReportHelper.report(1130105, adReportInfo, null, null, reportParams);
    }

    /**
     * 构建上报参数，包含异常信息和附加字符串（均可为空）。
     *
     * @param exc
     * 异常
     * @param json
     * 附加字符串
     * @return 上报参数
     */
    public static ReportParams buildErrorInfo(Exception exc, String json) {
        ReportParams reportParams = new ReportParams();
        // Only the message is reported, not the stack trace or type. Either part is left out when
        // its argument is null, so passing both as null gives empty params.
        if (exc != null) {
            String exce = exc.getMessage();
            reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 120), exce);
        }
        if (json != null) {
            reportParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 160), json);
        }
        return reportParams;
    }

    /**
     * 插屏广告相关事件上报。
     *
     * @param adPattern
     * 广告类型
     */
    public static void reportInterstitialError(AdPattern adPattern, boolean isScene, AdReportInfo adReportInfo,
                                               int duration, Exception exc) {
        int eventId = 0;
        // The event ID comes from the pattern and the scene flag; for example,
        // UNIFIED_INTERSTITIAL with isScene false gives 1031008. Any other pattern returns without
        // reporting.
        if (adPattern == AdPattern.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId = isScene ? 1030009 : 1030007;
        } else if (adPattern == AdPattern.UNIFIED_INTERSTITIAL) {
            eventId = isScene ? 1031007 : 1031008;
        } else {
            return;
        }

        ReportParams reportParams = null;
        // Scene reports carry no params, so exc is ignored when isScene is true; otherwise the
        // exception message is attached via buildErrorInfo.
        if (!isScene) {
            reportParams = buildErrorInfo(exc, null);
        }
        ReportHelper.submit(eventId, adReportInfo, duration, reportParams);
    }

    public static void reportEventCode(AdReportInfo adReportInfo, int errCode) {
        // The error code goes in as the third argument. The 94110xx helpers below follow this same
        // shape, with only the event ID changing.
        ReportHelper.report(9411007, adReportInfo, errCode);
    }

    public static void reportDuration(AdReportInfo adReportInfo, long timeStamp) {
        // The timestamp is passed through untouched; reportDurationB, C and D hand the same
        // arguments to other DurationReporter methods.
        DurationReporter.reportDuration(adReportInfo, timeStamp);
    }

    public static void reportDurations(AdReportInfo adReportInfo, long timeStamp, long nanoTime) {
        DurationReporter.reportDuration(adReportInfo, timeStamp, nanoTime);
    }

    public static void reportWithParams(AdReportInfo adReportInfo, ReportParams reportParams) {
        // Passes a fixed 3 where the error-code helpers pass errCode, along with the caller's
        // params.
        ReportHelper.report(9411005, adReportInfo, 3, reportParams);
    }

    public static void reportBoolState(boolean bl, AdReportInfo adReportInfo) {
        // true maps to 1030023 and false to 1030022, with no extra data.
        ReportHelper.report(bl ? 1030023 : 1030022, adReportInfo);
    }

    public static void reportBoolWithParams(boolean bl, AdReportInfo adReportInfo, ReportParams reportParams) {
        // true maps to 1030020 and false to 1030017. The params go in the fifth position, with the
        // middle two left null.
        ReportHelper.report(bl ? 1030020 : 1030017, adReportInfo, null,
                null, reportParams);
    }

    public static void reportCountsAlt(AdItem adItem, int i, long j, long j2) {
        AdReportInfo adReportInfo = AdReportInfo.from(adItem);
        ReportParams reportParams = new ReportParams()
                .put(Base64DecryptUtils.decrypt(new byte[]{}, 238), i)
                .put(Base64DecryptUtils.decrypt(new byte[]{}, 79), j)
                .put(Base64DecryptUtils.decrypt(new byte[]{}, 12), j2);
        ReportHelper.report(1130104, adReportInfo, null, null, reportParams);
    }

    public static void reportEvent1001(AdReportInfo adReportInfo) {
        // This and reportEvent1002 both submit event 1401007 and differ only in the 1001 or 1002
        // code passed after the info.
        ReportHelper.submit(1401007, adReportInfo, 1001);
    }

    public static void reportEvent1002(AdReportInfo adReportInfo) {
        ReportHelper.submit(1401007, adReportInfo, 1002);
    }

    public static void reportEvent9411006(AdReportInfo adReportInfo, int errCode) {
        ReportHelper.report(9411006, adReportInfo, errCode);
    }

    public static void reportDurationB(AdReportInfo adReportInfo, long timeStamp) {
        DurationReporter.reportStageDuration(adReportInfo, timeStamp);
    }

    public static void reportEvent1401005(AdReportInfo adReportInfo) {
        ReportHelper.report(1401005, adReportInfo);
    }

    public static void reportEvent9411004(AdReportInfo adReportInfo, int errCode) {
        ReportHelper.report(9411004, adReportInfo, errCode);
    }

    public static void reportDurationC(AdReportInfo adReportInfo, long timeStamp) {
        DurationReporter.reportStepDuration(adReportInfo, timeStamp);
    }

    public static void reportEvent9411009(AdReportInfo adReportInfo) {
        // Unlike its neighbours, it takes no code from the caller and always sends 3.
        ReportHelper.report(9411009, adReportInfo, 3);
    }

    public static void reportEvent9411008(AdReportInfo adReportInfo, int errCode) {
        ReportHelper.report(9411008, adReportInfo, errCode);
    }

    public static void reportDurationD(AdReportInfo adReportInfo, long timeStamp) {
        DurationReporter.reportPhaseDuration(adReportInfo, timeStamp);
    }

    public static void reportEvent1401000(AdReportInfo adReportInfo) {
        ReportHelper.report(1401000, adReportInfo);
    }

    public static void reportEvent9411002(AdReportInfo adReportInfo, int errCode) {
        ReportHelper.report(9411002, adReportInfo, errCode);
    }

    public static void reportEvent1401002(AdReportInfo adReportInfo) {
        ReportHelper.report(1401002, adReportInfo);
    }

    public static void reportEvent9411000(AdReportInfo adReportInfo, int errCode) {
        ReportHelper.report(9411000, adReportInfo, errCode);
    }

    public static void reportEvent1030013(AdReportInfo adReportInfo) {
        ReportHelper.report(1030013, adReportInfo);
    }

    public static void reportEvent9411001(AdReportInfo adReportInfo, int errCode) {
        ReportHelper.report(9411001, adReportInfo, errCode);
    }

    public static void reportEvent9411003(AdReportInfo adReportInfo, int errCode) {
        ReportHelper.report(9411003, adReportInfo, errCode);
    }

    public static void reportEvent1401001(AdReportInfo adReportInfo, int errCode) {
        // Here errCode goes in the fourth position with the third null, unlike the three-argument
        // calls the other error helpers use.
        ReportHelper.report(1401001, adReportInfo, null, errCode, null);
    }
}
