package analytics.report;

import android.os.Build;

import app.device.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The head of an upload of the report queue: the device's description and an empty events array.
 */
public class DeviceInfoCollector {
    public static final String EVENTS = "events";
    private static DeviceInfoCollector instance;

    public static synchronized DeviceInfoCollector getInstance() {
        if (instance == null) {
            instance = new DeviceInfoCollector();
        }
        return instance;
    }

    public JSONObject buildDeviceJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("brand", Build.BRAND);
        json.put("model", Build.MODEL);
        json.put("os", Build.VERSION.RELEASE);
        json.put("sdk", Build.VERSION.SDK_INT);
        json.put("language", Locale.getDefault().getLanguage());
        json.put("app_version", DeviceInfo.getAppVersion());
        json.put(EVENTS, new JSONArray());
        return json;
    }
}
