// Stand-in for the ad SDK's report info (com.qq.e.comm.plugin.report.AdReportInfo): holds what the callers set.
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.AdPattern;
import com.qq.e.comm.plugin.model.AdItem;

import org.json.JSONObject;

public class AdReportInfo {
    private String posId;
    private AdPattern pattern;
    private String adId;
    private JSONObject adJson;

    public static AdReportInfo from(AdItem adItem) {
        AdReportInfo info = new AdReportInfo();
        if (adItem != null) {
            info.setPosId(adItem.getPosId());
            info.setPattern(adItem.getPattern());
        }
        return info;
    }

    public AdReportInfo setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public void setPattern(AdPattern pattern) {
        this.pattern = pattern;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdJson(JSONObject adJson) {
        this.adJson = adJson;
    }
}
