package app.device.utils;

import ads.util.KeyValueStore;

/**
 * The app's default key-value store.
 */
public final class KvStore {
    private static final KeyValueStore store = new KeyValueStore("app_kv");

    public static KeyValueStore getMMKV() {
        return store;
    }

    public static int getInt(String key, int defValue) {
        return store.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        store.putInt(key, value);
    }

    public static long getLong(String key, long defValue) {
        return store.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        store.putLong(key, value);
    }

    public static String getString(String key, String defValue) {
        return store.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        store.putString(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return store.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        store.putBoolean(key, value);
    }

    private KvStore() {
    }
}
