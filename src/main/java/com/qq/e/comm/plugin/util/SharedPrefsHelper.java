/*
 * Static wrapper around one private SharedPreferences file opened from the plugin's application
 * context. Getters pass the caller's default through when a key is absent; setters open a fresh
 * editor per call and persist with `apply`.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.PluginContext;

public class SharedPrefsHelper {

    public static int getInt2(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public static long getLong2(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }
    /**
     * Each call returns a new editor whose changes take effect only when the caller commits or
     * applies it.
     */
    public static SharedPreferences.Editor edit2() {
        return getPrefs().edit();
    }

    public static String getString2(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static boolean getBoolean2(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }




    /**
     * Looked up on every call; Android caches the instance per file name, so repeated lookups
     * reuse one object.
     */
    public static SharedPreferences getPrefs() {
        return PluginContext.getInstance()
                .getAppContext()
                .getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 132), Context.MODE_PRIVATE);
    }

    /**
     * `apply` updates memory at once, so an immediate read sees the value, while the disk write
     * happens asynchronously and reports no failure.
     */
    public static void putInt2(String key, int value) {
        edit2().putInt(key, value)
                .apply();
    }

    public static void putLong2(String key, long value) {
        edit2().putLong(key, value)
                .apply();
    }

    public static void putString2(String key, String value) {
        edit2().putString(key, value)
                .apply();
    }

    public static void putBoolean2(String key, boolean value) {
        edit2().putBoolean(key, value)
                .apply();
    }


}
