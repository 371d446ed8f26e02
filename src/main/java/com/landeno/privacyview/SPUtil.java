package com.landeno.privacyview;

import android.content.Context;

import ads.util.KeyValueStore;
import app.device.utils.KvStore;

/**
 * Values of the privacy view kept in the app's key-value store, typed by the value given
 * (the default on reads).
 */
public class SPUtil {

    public static Object get(Context context, String key, Object defaultObject) {
        KeyValueStore store = KvStore.getMMKV();
        if (defaultObject instanceof Long) {
            return store.getLong(key, (Long) defaultObject);
        }
        if (defaultObject instanceof Boolean) {
            return store.getBoolean(key, (Boolean) defaultObject);
        }
        return defaultObject;
    }

    public static void put(Context context, String key, Object object) {
        KeyValueStore store = KvStore.getMMKV();
        if (object instanceof Long) {
            store.putLong(key, (Long) object);
        } else if (object instanceof Boolean) {
            store.putBoolean(key, (Boolean) object);
        }
    }
}
