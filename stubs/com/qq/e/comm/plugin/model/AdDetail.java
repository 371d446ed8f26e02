// Stand-in for the ad SDK's ad detail (com.qq.e.comm.plugin.model.AdDetail): holds what the callers set.
package com.qq.e.comm.plugin.model;

public class AdDetail {
    private AdAppInfo appInfo;
    private String packageName;
    private int score;
    private long downloadCount;
    private double price;
    private String appName;
    private String iconUrl;
    private String description;
    private long packageSize;
    private int apkStatus;

    public void setAppInfo(AdAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setDownloadCount(long downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPackageSize(long packageSize) {
        this.packageSize = packageSize;
    }

    public void setApkStatus(int apkStatus) {
        this.apkStatus = apkStatus;
    }
}
