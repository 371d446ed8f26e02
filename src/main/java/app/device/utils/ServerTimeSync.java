package app.device.utils;

import android.text.TextUtils;

import app.config.store.AppConfig;
import app.task.TaskExecutor;

import java.util.Date;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Server time: the offset between the report servers' clock (their Date header) and the device's,
 * kept in the key-value store so it holds across starts.
 */
public class ServerTimeSync {
    private static final String TAG = "ServerTimeSync";
    private static final String OFFSET_KEY = "server_time_offset";
    private static ServerTimeSync instance;

    /** True once a server answered with its time. */
    public boolean synced = false;
    /** True while the time in use comes from a server (this run or an earlier one). */
    public boolean statusFlag = false;
    private long offsetMs = 0L;
    private boolean syncing = false;

    public static synchronized ServerTimeSync getInstance() {
        if (instance == null) {
            instance = new ServerTimeSync();
        }
        return instance;
    }

    /** Takes the stored offset, then asks the servers again. */
    public void init() {
        if (KvStore.getMMKV().contains(OFFSET_KEY)) {
            offsetMs = KvStore.getLong(OFFSET_KEY, 0L);
            statusFlag = true;
        }
        syncWithHosts();
    }

    /** Reads the Date header of the report servers in the background, the first one that answers wins. */
    public synchronized void syncWithHosts() {
        if (syncing) {
            return;
        }
        syncing = true;
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] hosts = {AppConfig.getInstance().getStoredToken(), AppConfig.getInstance().getStoredKey()};
                    for (String host : hosts) {
                        if (!TextUtils.isEmpty(host) && syncWith(host)) {
                            break;
                        }
                    }
                } finally {
                    syncing = false;
                }
            }
        });
    }

    private boolean syncWith(String url) {
        try {
            Request request = new Request.Builder().url(url).head().build();
            Response response = app.config.store.HttpClient.getInstance().client.newCall(request).execute();
            try {
                Date date = response.headers().getDate("Date");
                if (date == null) {
                    return false;
                }
                offsetMs = date.getTime() - System.currentTimeMillis();
                KvStore.putLong(OFFSET_KEY, offsetMs);
                statusFlag = true;
                synced = true;
                return true;
            } finally {
                response.close();
            }
        } catch (Throwable e) {
            LogHelper.debugTrace(TAG, "sync with " + url + " failed: " + e);
            return false;
        }
    }

    /** Device time corrected by the known offset. */
    public Date getServerDate() {
        return new Date(System.currentTimeMillis() + offsetMs);
    }

    /** The server time, or a Date of 0 while no server answered in this run. */
    public Date getCurrentDate() {
        return synced ? getServerDate() : new Date(0L);
    }

    /** The offset in milliseconds between server and device time. */
    public long getTimeValue() {
        return offsetMs;
    }
}
