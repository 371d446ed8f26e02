/*
 * Sends ad report requests through ReportSender.get, either from an AdItem that needs reporting or
 * from a URL read from JSON. Empty or null URLs are dropped before sending.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.ad.AdRequestInfo;

import org.json.JSONObject;

public class ReportUtil {
    public static void reportAd(AdItem adItem) {
        if (adItem != null && adItem.needsReport()) {
            reportUrl(adItem.getReportUrl());
        }
    }

    public static void reportUrl(String str) {
        if (!TextUtils.isEmpty(str)) {
            ReportSender.get(str, true);
        }
    }

    public static void reportWithConfig(AdRequestInfo adRequestInfo, JSONObject jSONObject) {
        // A report flag of 1 suppresses the report; a missing URL key reads as an empty string,
        // which reportUrl ignores.
        if (adRequestInfo != null && jSONObject != null && adRequestInfo.getReportFlag() != 1) {
            reportUrl(jSONObject.optString(HexDecryptUtils.decrypt(new byte[0], 111)));
        }
    }
}
