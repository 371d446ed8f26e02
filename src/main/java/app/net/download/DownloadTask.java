/*
 * Base for download backends: subclasses implement download and report each result through
 * notifySuccess or notifyFailure, which forward to the single listener given to setListener.
 */
package app.net.download;

public abstract class DownloadTask {

    public DownloadListener2 listener;

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    public abstract void download(String src, String dest, boolean cacheable, boolean wifiAvailable);

    /**
     * With no listener set, results are dropped silently.
     */
    public void notifySuccess(String src, boolean cacheable) {
        if (listener != null) {
            listener.onDownloadSuccess(src, cacheable);
        }
    }

    public void notifyFailure(String src, int code) {
        if (listener != null) {
            listener.onDownloadFailed(src, code);
        }
    }
}
