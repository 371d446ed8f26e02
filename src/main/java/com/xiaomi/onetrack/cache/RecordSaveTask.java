package com.xiaomi.onetrack.cache;

public class RecordSaveTask implements Runnable {
    private final String key;
    private final String value;

    public RecordSaveTask(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        FileCache.saveRecord(key, value);
    }
}
