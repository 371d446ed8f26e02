/*
 * Callback pair a download task uses to report each finished URL.
 */
package app.net.download;

public interface DownloadListener2 {

    void onDownloadSuccess(String src, boolean cacheable);

    void onDownloadFailed(String src, int code);
}
