// Stand-in for the ad SDK's ad item (com.qq.e.comm.plugin.model.AdItem): the members the callers use, with empty values.
package com.qq.e.comm.plugin.model;

import com.qq.e.comm.plugin.ad.AdPattern;

public class AdItem {
    public long getDeadline() {
        return 0L;
    }

    public boolean hasDeadline() {
        return false;
    }

    public int getCacheMinutes() {
        return 0;
    }

    public AdPattern getPattern() {
        return null;
    }

    public String getPosId() {
        return null;
    }

    public String getPlacementId() {
        return null;
    }

    public String getConfigKey() {
        return null;
    }

    public String getConfigScope() {
        return null;
    }

    public boolean isNeedDownload() {
        return false;
    }

    public ApkInfo getApkInfo() {
        return null;
    }

    public int getSubType() {
        return 0;
    }

    public int getAdType() {
        return 0;
    }

    public String getStyleKey() {
        return null;
    }

    public LinkInfo getLinkInfo() {
        return null;
    }

    public AdSettings getSettings() {
        return null;
    }

    public boolean isFullscreen() {
        return false;
    }

    public void setStrategyValue(int value) {
    }

    public String getServiceKey() {
        return null;
    }

    public String getOriginBid() {
        return null;
    }

    public boolean needsReport() {
        return false;
    }

    public String getReportUrl() {
        return null;
    }

    public String getBiddingResultUrl() {
        return null;
    }

    public String getBiddingShowUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public int getProductType() {
        return 0;
    }

    public boolean isVideo() {
        return false;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public Tracking getTracking() {
        return null;
    }

    public static class ApkInfo {
        public String getPackageName() {
            return null;
        }
    }

    public static class Tracking {
        public String sid;
    }
}
