package app.config.remote;

import android.text.TextUtils;

import app.config.model.ConfigData;
import app.device.utils.LogHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The rule sets the rule engine (EventDispatcher) matches events against, and whether it runs.
 */
public class RemoteConfigManager {
    private static RemoteConfigManager instance;

    public boolean started = false;
    public final CopyOnWriteArrayList<ConfigData> items = new CopyOnWriteArrayList<ConfigData>();

    public static synchronized RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    /** Takes the rule sets of a JSON array (each a ConfigData) and starts matching. */
    public void start(String json) {
        items.clear();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        items.add(new ConfigData(object));
                    }
                }
            } catch (Exception e) {
                LogHelper.debugTrace("RemoteConfigManager", "bad rule sets: " + e);
            }
        }
        started = true;
    }
}
