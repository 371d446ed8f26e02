// Stand-in for the ad SDK's experiment config (com.qq.e.comm.plugin.config.AdConfigManager): no experiment config is loaded, so every lookup gives its default.
package com.qq.e.comm.plugin.config;

public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int def) {
        return def;
    }

    public int getInt(String scope, String key, int def) {
        return def;
    }

    public int getConfigValue(String scope, String key, int def) {
        return def;
    }
}
