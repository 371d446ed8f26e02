package ads.install.manager;

/**
 * Events of an app download and install. What each one means, as the click handler reads them:
 * onPause = download started, onMessage = download finished (with the file path), onError = download failed,
 * onStart = cancelled, onCode = install failed.
 */
public interface DownloadListener2 {

    void onStart();

    void onCode(int code);

    void onPause(DownloadTask task);

    void onComplete(DownloadTask task);

    void onProgressChanged(DownloadTask task, int progress);

    void onError(DownloadTask task, int code);

    void onMessage(DownloadTask task, String filePath);

    void onInstallStart();

    void onInstallSuccess();
}
