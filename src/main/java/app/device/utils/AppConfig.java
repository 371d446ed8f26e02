package app.device.utils;

import android.text.TextUtils;

import ads.util.KeyValueStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Values kept by key in a preferences file: (key, file name, value); an empty file name means the
 * app's default store.
 */
public final class AppConfig {

    public static KeyValueStore store(String fileName) {
        return TextUtils.isEmpty(fileName) ? KvStore.getMMKV() : new KeyValueStore(fileName);
    }

    public static boolean contains(String key, String fileName) {
        return store(fileName).contains(key);
    }

    public static long getLong(String key, String fileName, long defValue) {
        return store(fileName).getLong(key, defValue);
    }

    public static void putLong(String key, String fileName, long value) {
        store(fileName).putLong(key, value);
    }

    public static String getString(String key, String fileName, String defValue) {
        return store(fileName).getString(key, defValue);
    }

    public static void putString(String key, String fileName, String value) {
        store(fileName).putString(key, value);
    }

    public static int getInt(String key, String fileName, int defValue) {
        return store(fileName).getInt(key, defValue);
    }

    /** The members of a JSON object; empty when the text is not one. */
    public static HashMap<String, Object> toMap(String json) {
        HashMap<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    private AppConfig() {
    }
}
