package com.xiaomi.onetrack.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.xiaomi.onetrack.event.ContextHolder;

/**
 * The SDK's SharedPreferences, and the app facts the events carry.
 */
public class PrefUtils {
    private static final String PREF_NAME = "onetrack_prefs";
    private static final String KEY_CONFIG_JSON = "config_json";
    private static final String KEY_CONFIG_TAG = "config_tag";
    private static final String KEY_CONFIG_EXPIRE_TIME = "config_expire_time";
    private static final String KEY_SECRET_CONFIG = "secret_config";
    private static final String KEY_SECRET_FETCH_TIME = "secret_fetch_time";
    private static final String KEY_EVENT_TIME = "event_time";
    private static final String KEY_STORE_KEY = "store_key";

    private static SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** Name of the process the SDK runs in. */
    public static String getProcessTag() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return getPackageName();
    }

    public static String getConfigJson() {
        return prefs().getString(KEY_CONFIG_JSON, "");
    }

    public static void setConfigJson(String json) {
        prefs().edit().putString(KEY_CONFIG_JSON, json).apply();
    }

    public static void setConfigTag(String tag) {
        prefs().edit().putString(KEY_CONFIG_TAG, tag).apply();
    }

    public static long getConfigExpireTime() {
        return prefs().getLong(KEY_CONFIG_EXPIRE_TIME, 0L);
    }

    public static void setConfigExpireTime(long time) {
        prefs().edit().putLong(KEY_CONFIG_EXPIRE_TIME, time).apply();
    }

    /** The key-exchange result, as stored (encrypted) by config2.ConfigManager. */
    public static String readConfigString() {
        return prefs().getString(KEY_SECRET_CONFIG, "");
    }

    public static void writeConfigString(String value) {
        prefs().edit().putString(KEY_SECRET_CONFIG, value).apply();
    }

    public static void saveLastFetchTime(long time) {
        prefs().edit().putLong(KEY_SECRET_FETCH_TIME, time).apply();
    }

    public static void saveEventTime(long time) {
        prefs().edit().putLong(KEY_EVENT_TIME, time).apply();
    }

    public static String getStoreKey() {
        return prefs().getString(KEY_STORE_KEY, null);
    }

    public static void setStoreKey(String key) {
        prefs().edit().putString(KEY_STORE_KEY, key).apply();
    }

    public static String getPackageName() {
        return ContextHolder.getContext().getPackageName();
    }

    public static String getVersionName() {
        try {
            Context context = ContextHolder.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag("PrefUtils"), "getVersionName: " + e);
            return "";
        }
    }
}
