package sdk.core.stats.tracking.config;

import android.text.TextUtils;

import analytics.report.EventTracker;
import app.device.utils.KvStore;
import app.report.queue.ReportQueueManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Settings of the own stats pipeline: its options (the switch among them), the values added to every
 * event (extraParams, kept across starts), and the per-event values the tracker plugin sent last.
 */
public class StatsSettings {
    public static final String SWITCH = "stats_switch";
    private static final String EXTRA_KEY = "stats_extra_params";
    private static final String CHANNEL = "channel";
    private static StatsSettings instance;

    public HashMap extraParams = new HashMap();
    private final HashMap<String, Integer> options = new HashMap<String, Integer>();
    private final HashMap<String, Map<String, Object>> eventParams = new HashMap<String, Map<String, Object>>();

    public static synchronized StatsSettings getInstance() {
        if (instance == null) {
            instance = new StatsSettings();
        }
        return instance;
    }

    public void setOption(String key, int value) {
        options.put(key, value);
    }

    /** 0 = off: events are dropped. */
    public int getSwitchState() {
        Integer state = options.get(SWITCH);
        return state == null ? 0 : state;
    }

    /** Starts a session with no per-event values. */
    public void prepare() {
        eventParams.clear();
    }

    /** Takes back the extra values stored by an earlier run. */
    @SuppressWarnings("unchecked")
    public void restore() {
        String json = KvStore.getString(EXTRA_KEY, "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extraParams.put(key, object.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Turns the pipeline on unless the stored switch is off. */
    public void activate() {
        options.put(SWITCH, KvStore.getInt(SWITCH, 1));
    }

    /** Values added to every event from now on; kept across starts. */
    @SuppressWarnings("unchecked")
    public void uploadParams(Map<String, Object> params) {
        if (params == null) {
            return;
        }
        extraParams.putAll(params);
        KvStore.putString(EXTRA_KEY, new JSONObject(extraParams).toString());
    }

    public void setChannel(String channel) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(CHANNEL, channel);
        uploadParams(params);
    }

    /** The values the event last came with (empty when none). */
    public Map<String, Object> getEventParams(String event, int unused) {
        Map<String, Object> params = eventParams.get(event);
        return params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params);
    }

    /** An option or extra value, or the default. */
    public Object getParam(String key, int def) {
        if (options.containsKey(key)) {
            return options.get(key);
        }
        Object value = extraParams.get(key);
        return value == null ? def : value;
    }

    /** An event of the tracker plugin: kept as the event's last values and reported. */
    public void setProperties(String event, HashMap<String, String> properties) {
        HashMap<String, Object> values = new HashMap<String, Object>();
        if (properties != null) {
            values.putAll(properties);
        }
        eventParams.put(event, new HashMap<String, Object>(values));
        EventTracker.getInstance().reportEvent(event, values);
    }

    /** Uploads what is queued now. */
    public void flush() {
        ReportQueueManager.getInstance().uploadPendingReports();
    }
}
