package app.config.store;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.device.utils.LogHelper;
import app.remote.config.SplashConfig;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

/**
 * Settings of the own report queue, read from the app config (SplashConfig settings): the upload and
 * fallback URLs, the upload period and batch size, whether reports are on; plus the values added to
 * every status report.
 */
public class AppConfig {
    public static final String REPORT_URL = "report_url";
    public static final String REPORT_BACKUP_URL = "report_backup_url";
    public static final String REPORT_PERIOD = "report_period";
    public static final String REPORT_BATCH = "report_batch";
    public static final String REPORT_ENABLED = "report_enabled";

    private static AppConfig instance;

    /** Values added to every status report (ReportManager.sendReport). */
    public HashMap<String, Object> cacheMap = new HashMap<String, Object>();

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    private static String setting(String key) {
        return SplashConfig.getInstance().getSetting(key);
    }

    private static int intSetting(String key, int def) {
        try {
            String value = setting(key);
            return TextUtils.isEmpty(value) ? def : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Seconds between two uploads of the queue. */
    public int getRetryInterval() {
        return intSetting(REPORT_PERIOD, 60);
    }

    /** Rows per upload. */
    public int getReportInterval() {
        return intSetting(REPORT_BATCH, 30);
    }

    public boolean isReportEnabled() {
        return !"0".equals(setting(REPORT_ENABLED));
    }

    /** The upload URL. */
    public String getStoredToken() {
        return setting(REPORT_URL);
    }

    /** The fallback upload URL. */
    public String getStoredKey() {
        return setting(REPORT_BACKUP_URL);
    }

    public boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public byte[] gzipCompress(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
            gzip.close();
        } catch (Exception e) {
            LogHelper.debugTrace("AppConfig", "gzip failed: " + e);
        }
        return out.toByteArray();
    }
}
