package app.device.utils;

import android.content.Context;
import android.text.TextUtils;

import com.config.RemoteConfig;

import org.json.JSONObject;

/**
 * The app's build settings, read from the native config store (com.config.RemoteConfig).
 */
public final class ConfigStore {
    private static ConfigStore instance;

    public final Context context;

    private ConfigStore(Context context) {
        this.context = context;
    }

    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore(context);
        }
        return instance;
    }

    /** The setting of that key, "" when there is none. */
    public String getValue(String key) {
        return RemoteConfig.fetchConfig(key);
    }

    /** The setting of that key; when it has none and useDefaults is set, the value in the default config. */
    public String findValue(String key, boolean useDefaults) {
        String value = getValue(key);
        if (TextUtils.isEmpty(value) && useDefaults) {
            value = RemoteConfig.getConfigValue(key);
        }
        return value;
    }

    /** The value of key inside the JSON group that the setting named group holds, "" when absent. */
    public String getGroupValue(String key, String group) {
        String json = getValue(group);
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            return new JSONObject(json).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
