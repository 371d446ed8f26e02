package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/**
 * Common properties that go with every event.
 */
public class PropertyCache {
    private static final PropertyCache INSTANCE = new PropertyCache();
    private final JSONObject properties = new JSONObject();

    public static PropertyCache getInstance() {
        return INSTANCE;
    }

    public JSONObject getProperties() {
        return properties;
    }
}
