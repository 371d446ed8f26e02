package com.xiaomi.onetrack.config;

import java.util.ArrayList;

/**
 * ResponseHandler message 0: fetch the one rule whose remote version is newer, then clear its pending mark.
 */
public class ResponseRunnable implements Runnable {
    private final String ruleId;

    public ResponseRunnable(ConfigManager.ResponseHandler handler, String ruleId) {
        this.ruleId = ruleId;
    }

    @Override
    public void run() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(ruleId);
        ConfigManager.fetch(ids);
        ConfigManager.getStatusMap().remove(ruleId);
    }
}
