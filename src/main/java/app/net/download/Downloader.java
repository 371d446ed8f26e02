/*
 * Downloads a URL to a file path on a fixed pool of four threads and reports the outcome to the
 * listener inherited from DownloadTask. download filters each call, records the URL in pendingUrls
 * and queues a DownloadRunnable. The runnable issues the request, writes the body to the file and
 * clears the URL from pendingUrls. That set, shared between caller and pool threads, is what stops
 * the same URL being fetched twice at once.
 */
package app.net.download;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import ads.util.AppLogger;
import ads.util.TimeUtils;
import app.ad.helper.bitmap.NetworkUtils;
import app.net.request.HttpResponse;
import app.net.request.HttpUrlClient;
import io.util.IoUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Downloader extends DownloadTask {

    /**
     * Request timeout in milliseconds, three times TimeUtils.millisPerMinute.
     */
    public static final int timeout = 3 * TimeUtils.millisPerMinute;

    public Context appContext;
    public ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Synchronized because download adds from the caller's thread while runnables remove from pool
     * threads.
     */
    public Set<String> pendingUrls = Collections.synchronizedSet(new HashSet<String>());

    public Downloader(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void download(String url, String filePath, boolean cacheable, boolean wifiOnly) {
        // A URL already queued or running is skipped with no callback, so the listener hears about
        // it only from the first request.
        if (pendingUrls.contains(url)) {
            return;
        }
        // With wifiOnly set and no Wi-Fi the call is dropped, also without a callback.
        if (wifiOnly && !NetworkUtils.isWifi(appContext)) {
            return;
        }
        // A null or empty path queues nothing and notifies nothing.
        if (!TextUtils.isEmpty(filePath)) {
            pendingUrls.add(url);
            executor.execute(new DownloadRunnable(url, filePath, cacheable));
        }
    }

    /**
     * Inner, not static, so it reaches pendingUrls and the notify methods of the enclosing
     * Downloader.
     */
    public class DownloadRunnable implements Runnable {

        public String url;
        public String filePath;
        public boolean cacheable;

        public DownloadRunnable(String url, String filePath, boolean cacheable) {
            this.url = url;
            this.filePath = filePath;
            this.cacheable = cacheable;
        }

        @Override
        public void run() {
            HttpResponse response = new HttpUrlClient().doRequest(HttpRequest.a(url), timeout);

            // A null response or an unsuccessful status logs the cause, frees the URL for a later
            // retry and reports code -1.
            if (response == null || !response.isSuccessful()) {
                if (response == null) {
                    AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 120));
                } else {
                    String title;
                    String message;
                    if (TextUtils.isEmpty(response.getStatusMessage())) {
                        title = Base64DecryptUtils.decrypt(new byte[]{}, 122);
                        message = Base64DecryptUtils.decrypt(new byte[]{}, 148) + response.getStatusCode() + Base64DecryptUtils.decrypt(new byte[]{}, 165) + url;
                    } else {
                        title = Base64DecryptUtils.decrypt(new byte[]{}, 237);
                        message = HexDecryptUtils.decrypt(new byte[]{}, 75) + response.getStatusCode() + HexDecryptUtils.decrypt(new byte[]{}, 253) + response.getStatusMessage() + HexDecryptUtils.decrypt(new byte[]{}, 154) + url;
                    }
                    AppLogger.errorLong(title, message);
                }
                // Removed before the failure callback, so the listener may request the same URL
                // again from inside it.
                pendingUrls.remove(url);
                notifyFailure(url, -1);
                return;
            }

            InputStream is = response.getBody();

            // With a null body no file is written, yet the code still falls through to
            // notifySuccess.
            if (is != null) {
                FileOutputStream fos = null;
                try {
                    // Files.copy is only available from API 26
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // REPLACE_EXISTING overwrites an earlier file at the path; the older
                        // branch gets the same effect because FileOutputStream truncates.
                        Files.copy(is, Paths.get(filePath), StandardCopyOption.REPLACE_EXISTING);
                    } else {
                        byte[] bytes = new byte[1024 * 8];
                        fos = new FileOutputStream(filePath);
                        int readLen;
                        while ((readLen = is.read(bytes, 0, 1024)) != -1) {
                            fos.write(bytes, 0, readLen);
                        }
                    }
                } catch (Exception e) {
                    AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 106) + e.getMessage() + Base64DecryptUtils.decrypt(new byte[]{}, 191) + url);
                    // Returns before notifySuccess, but the finally block runs only afterwards, so
                    // the URL is still pending while onDownloadFailed executes and a repeat
                    // request made inside that callback is skipped.
                    notifyFailure(url, -1);
                    return;
                } finally {
                    IoUtils.closeQuietly(fos);
                    IoUtils.closeQuietly(is);
                    // Clears the URL on both the write-error and the normal path; the HTTP failure
                    // branch above clears it itself.
                    if (getPendingUrls(Downloader.this) != null && !getPendingUrls(Downloader.this).isEmpty()) {
                        getPendingUrls(Downloader.this).remove(url);
                    }
                }
            }
            notifySuccess(url, cacheable);
        }
    }

    /**
     * Returns the live set, not a copy, so the runnable's removals act on the same set download
     * checks.
     */
    public static Set getPendingUrls(Downloader instance) {
        return instance.pendingUrls;
    }
}
