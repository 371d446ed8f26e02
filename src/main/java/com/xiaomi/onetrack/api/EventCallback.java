package com.xiaomi.onetrack.api;

/**
 * Receives the {action, data} records kept in the file cache (cache.FileCache.loadCachedRecords).
 */
public interface EventCallback {
    void onEvent(String action, String data);
}
