/*
 * Holds one process-wide cache loader, built lazily by init from a disk cache in an internal
 * subdirectory plus a Downloader; getInstance returns null until init has run.
 */
package app.net.download;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import ads.util.CardManager;

public class DownloadManager2 extends CacheLoader {

    /**
     * Volatile so the double-checked locking in init publishes a fully built instance to other
     * threads.
     */
    public static volatile DownloadManager2 instance;

    public DownloadManager2(CacheApi cacheApi, DownloadTask downloadTask) {
        super(cacheApi, downloadTask);
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                // Checked again under the lock so racing threads build only one instance; later
                // init calls, even with another context, keep the first.
                if (instance == null) {
                    String cacheDir = CardManager.getInternalSubdirPath(context, Base64DecryptUtils.decrypt(new byte[]{}, 241));
                    // 200 MB cache
                    CacheStore cacheApi = CacheStore.open(cacheDir, 1024 * 1024 * 200);
                    Downloader downloadTask = new Downloader(context);
                    instance = new DownloadManager2(cacheApi, downloadTask);
                }
            }
        }
    }

    public static DownloadManager2 getInstance() {
        return instance;
    }
}
