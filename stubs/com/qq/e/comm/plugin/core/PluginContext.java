// Stand-in for the ad SDK's plugin context (com.qq.e.comm.plugin.core.PluginContext): the SDK is never initialised here, so it holds no context and its config readers give the callers' defaults.
package com.qq.e.comm.plugin.core;

import android.content.Context;

import com.qq.e.comm.plugin.core.config.ConfigReader;

public class PluginContext {
    private static final PluginContext INSTANCE = new PluginContext();

    private final ConfigReader config = new ConfigReader();

    public static PluginContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return null;
    }

    public Context getAppContext() {
        return null;
    }

    public ConfigReader getConfig() {
        return config;
    }

    public ConfigReader getConfigReader() {
        return config;
    }

    public ConfigReader getSettings() {
        return config;
    }

    public ConfigReader getTimeoutConfig() {
        return config;
    }

    public SdkConfig getSdkConfig() {
        return new SdkConfig();
    }

    public AccountInfo getAccountInfo() {
        return new AccountInfo();
    }

    public NetworkInfo getNetworkInfo() {
        return new NetworkInfo();
    }

    public DeviceInfo getDeviceInfo() {
        return new DeviceInfo();
    }

    public Environment getEnvironment() {
        return new Environment();
    }

    public static class SdkConfig {
        public boolean isServiceStateCheckEnabled() {
            return false;
        }
    }

    public static class AccountInfo {
        public String getUserId() {
            return null;
        }
    }

    public static class NetworkInfo {
        public int getType() {
            return 0;
        }
    }

    public static class DeviceInfo {
        public String getAppVersion() {
            return null;
        }
    }

    public static class Environment {
        public PluginInfo getPluginInfo() {
            return new PluginInfo();
        }
    }

    public static class PluginInfo {
        public int getVersion() {
            return 0;
        }
    }
}
