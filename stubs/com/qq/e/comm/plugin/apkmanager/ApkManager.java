// Stand-in for the ad SDK's apk manager (com.qq.e.comm.plugin.apkmanager.ApkManager): knows no apk, status 0.
package com.qq.e.comm.plugin.apkmanager;

public class ApkManager {
    private static final ApkManager INSTANCE = new ApkManager();

    public static ApkManager getInstance() {
        return INSTANCE;
    }

    public int getApkStatus(String packageName) {
        return 0;
    }
}
