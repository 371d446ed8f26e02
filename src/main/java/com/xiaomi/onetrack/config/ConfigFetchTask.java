package com.xiaomi.onetrack.config;

public class ConfigFetchTask implements Runnable {
    @Override
    public void run() {
        ConfigManager2.checkAndFetch();
    }
}
