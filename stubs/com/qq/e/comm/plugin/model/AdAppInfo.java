// Stand-in for the ad SDK's app info of an ad (com.qq.e.comm.plugin.model.AdAppInfo): holds what the callers set.
package com.qq.e.comm.plugin.model;

public class AdAppInfo {
    private String appName;
    private String authorName;
    private long packageSize;
    private String permissionsUrl;
    private String privacyAgreementUrl;
    private String versionName;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setPackageSize(long packageSize) {
        this.packageSize = packageSize;
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }

    public void setPrivacyAgreementUrl(String privacyAgreementUrl) {
        this.privacyAgreementUrl = privacyAgreementUrl;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
