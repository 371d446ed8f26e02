package ads.install.manager;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import ads.util.AppLogger;
import app.device.DeviceInfo;

/**
 * Downloads an ad's app package with the system download manager and tells its listener:
 * onPause when the download starts, onMessage with the file when it is done, onError when it fails.
 * {@code paused} is set while a download runs; {@code status} takes the download manager's status.
 */
public class DownloadTask {
    public boolean paused;
    public int status;
    public String filePath;

    private final Context context;
    private DownloadListener2 listener;
    private long downloadId = -1;
    private BroadcastReceiver completeReceiver;

    public DownloadTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    public void download(String actionUrl, String packageName) {
        paused = true;
        try {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(actionUrl));
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, packageName + ".apk");
            registerCompleteReceiver();
            downloadId = manager.enqueue(request);
            status = DownloadManager.STATUS_RUNNING;
            if (listener != null) {
                listener.onPause(this);
            }
        } catch (Exception e) {
            AppLogger.error("DownloadTask", "download failed to start", e);
            finish(DownloadManager.STATUS_FAILED, null);
        }
    }

    public void installApk() {
        DeviceInfo.installApk(context, filePath);
    }

    private void registerCompleteReceiver() {
        if (completeReceiver != null) {
            return;
        }
        completeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -2) == downloadId) {
                    onDownloadComplete();
                }
            }
        };
        context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private void onDownloadComplete() {
        int result = DownloadManager.STATUS_FAILED;
        String path = null;
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                String uri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                path = uri == null ? null : Uri.parse(uri).getPath();
            }
            cursor.close();
        }
        finish(result, path);
    }

    private void finish(int result, String path) {
        paused = false;
        status = result;
        filePath = path;
        if (completeReceiver != null) {
            context.unregisterReceiver(completeReceiver);
            completeReceiver = null;
        }
        if (listener == null) {
            return;
        }
        if (result == DownloadManager.STATUS_SUCCESSFUL) {
            listener.onMessage(this, path);
        } else {
            listener.onError(this, result);
        }
    }
}
