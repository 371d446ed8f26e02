/*
 * Lazily created shared instance; bindInfo casts its argument to ConfigInfoImpl and stores
 * nothing, so another implementation throws ClassCastException while null passes.
 */
package app.bridge.manager;

import app.registry.listener.info.ConfigInfoContract;

public class ConfigManager {

    public static ConfigManager instance;

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                instance = new ConfigManager();
            }
        }
        return instance;
    }

    public void bindInfo(ConfigInfoContract state) {
        ConfigInfoImpl configInfo = (ConfigInfoImpl) state;
    }
}
