// Stand-in for the ad SDK's ad request info (com.qq.e.comm.plugin.ad.AdRequestInfo): the getters the callers use.
package com.qq.e.comm.plugin.ad;

public class AdRequestInfo {
    public String getPlacementId() {
        return null;
    }

    public boolean isDownloadEnabled() {
        return false;
    }

    public int getAdType() {
        return 0;
    }

    public int getReportFlag() {
        return 0;
    }
}
