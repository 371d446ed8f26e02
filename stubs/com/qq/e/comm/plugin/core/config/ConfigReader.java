// Stand-in for the ad SDK's config reader (com.qq.e.comm.plugin.core.config): no server config is loaded, so every getter gives the default it is passed (or null).
package com.qq.e.comm.plugin.core.config;

public class ConfigReader {
    public int getInt(String key, int def) {
        return def;
    }

    public int getInt(String key, String posId, int def) {
        return def;
    }

    public int getInteger(String key, int def) {
        return def;
    }

    public int getIntForKey(String key, String posId, int def) {
        return def;
    }

    public int getConfigInt(String posId, String key, int def) {
        return def;
    }

    public String getString(String key) {
        return null;
    }

    public String getString(String key, String def) {
        return def;
    }

    public String getString(String key, String posId, String def) {
        return def;
    }

    public String getStringValue(String key) {
        return null;
    }
}
