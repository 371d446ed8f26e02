package app.device.utils;

import ads.util.KeyValueStore;

/**
 * Values kept in a named preferences file: (file name, key, value).
 */
public final class PrefsUtils {

    public static boolean getBoolean(String prefsName, String key, boolean defValue) {
        return new KeyValueStore(prefsName).getBoolean(key, defValue);
    }

    public static void putBoolean(String prefsName, String key, boolean value) {
        new KeyValueStore(prefsName).putBoolean(key, value);
    }

    public static int getInt(String prefsName, String key, int defValue) {
        return new KeyValueStore(prefsName).getInt(key, defValue);
    }

    public static void putInt(String prefsName, String key, int value) {
        new KeyValueStore(prefsName).putInt(key, value);
    }

    private PrefsUtils() {
    }
}
