package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/**
 * Server addresses of the SDK, as the SDK config (config.ConfigManager2) hands them down.
 * Until a config arrives they are empty, so no request leaves the device.
 */
public class ConfigStore {
    private static final String KEY_CONFIG_URL = "config_url";
    private static final String KEY_UPLOAD_URL = "upload_url";
    private static final ConfigStore INSTANCE = new ConfigStore();
    private volatile JSONObject config = new JSONObject();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public void updateConfig(JSONObject json) {
        if (json != null) {
            config = json;
        }
    }

    public String getConfigUrl() {
        return config.optString(KEY_CONFIG_URL);
    }

    /** Address the event batches are posted to. */
    public String getSubAppId() {
        return config.optString(KEY_UPLOAD_URL);
    }
}
