package analytics.report;

import android.text.TextUtils;

import app.device.utils.KvStore;
import app.device.utils.LogHelper;
import app.remote.config.SplashConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * The stats pipeline's event rules from the app config (setting "stats_rules", a JSON object):
 * "ids" the events let through on the restricted channel, "groups" event -> group number of events
 * that are only counted, "immediate" the events sent at once instead of queued.
 */
public class RemoteConfig {
    public static final String RULES_SETTING = "stats_rules";
    private static final String COUNT_KEY = "stats_count_";
    private static RemoteConfig instance;

    private final HashSet<String> cachedIds = new HashSet<String>();
    private final HashMap<String, Integer> groups = new HashMap<String, Integer>();
    private final HashSet<String> immediate = new HashSet<String>();

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public void load() {
        cachedIds.clear();
        groups.clear();
        immediate.clear();
        String json = SplashConfig.getInstance().getSetting(RULES_SETTING);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            readSet(object.optJSONArray("ids"), cachedIds);
            readSet(object.optJSONArray("immediate"), immediate);
            JSONObject groupObject = object.optJSONObject("groups");
            if (groupObject != null) {
                Iterator<String> keys = groupObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    groups.put(key, groupObject.optInt(key, -1));
                }
            }
        } catch (Exception e) {
            LogHelper.debugTrace("StatsRules", "bad rules: " + e);
        }
    }

    private static void readSet(JSONArray array, HashSet<String> into) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                into.add(array.optString(i));
            }
        }
    }

    public boolean containsCachedId(String event) {
        return cachedIds.contains(event);
    }

    /** The event's count group, -1 when it is reported one by one. */
    public int classify(String event) {
        Integer group = groups.get(event);
        return group == null ? -1 : group;
    }

    /** Counts the event in its group (kept in the key-value store); the values are not queued. */
    public void countAndReport(int group, String event, Map<String, Object> properties) {
        String key = COUNT_KEY + group + "_" + event;
        int count = KvStore.getInt(key, 0) + 1;
        KvStore.putInt(key, count);
        LogHelper.debug("StatsRules", event + " counted in group " + group + ": " + count);
    }

    public boolean isImmediate(String event) {
        return immediate.contains(event);
    }
}
