// Stand-in for the ad SDK's apk download manager (com.qq.e.comm.plugin.apkmanager.download.ApkDownloadManager): nothing is downloaded, status 0.
package com.qq.e.comm.plugin.apkmanager.download;

import android.content.Context;

public class ApkDownloadManager {
    private static final ApkDownloadManager INSTANCE = new ApkDownloadManager();

    public static ApkDownloadManager getInstance() {
        return INSTANCE;
    }

    public int getDownloadStatus(Context context, String packageName) {
        return 0;
    }
}
