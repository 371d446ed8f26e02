// Stand-in for blankj utilcode's disk cache (an AAR): strings kept in memory with a lifetime in seconds.
package com.blankj.utilcode.util;

import java.util.HashMap;
import java.util.Map;

public class CacheDiskUtils {
    private static final CacheDiskUtils instance = new CacheDiskUtils();
    private final Map<String, String> values = new HashMap<>();
    private final Map<String, Long> expiries = new HashMap<>();

    public static CacheDiskUtils getInstance() {
        return instance;
    }

    public synchronized String getString(String key) {
        return getString(key, null);
    }

    public synchronized String getString(String key, String defaultValue) {
        Long expiry = expiries.get(key);
        if (expiry != null && expiry < System.currentTimeMillis()) {
            values.remove(key);
            expiries.remove(key);
        }
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }

    public synchronized void put(String key, String value, int saveSeconds) {
        values.put(key, value);
        expiries.put(key, System.currentTimeMillis() + saveSeconds * 1000L);
    }
}
