// Stand-in for the landing-page SDK's app-download listener.
package com.miui.zeus.landingpage.sdk;

public interface DownloadListener {
    void onDownloadStarted(String url);

    void onDownloadProgressUpdated(String url, int percent);

    void onDownloadPaused(String url);

    void onDownloadFinished(String url);

    void onDownloadFailed(String url, int error);

    void onCancelDownload(String url);

    void onInstallStart(String url);

    void onInstallSuccess(String url);

    void onInstallFailed(String url, int error);
}
