/*
 * Keeps analytics identity values (channel, user id, device id, app version) and a JSON array of
 * per-state report entries in static fields, and writes them to KvStore so that loadState can
 * restore them later. Incoming events reach onEvent, which either updates the channel or hands the
 * map to saveParams to change an identity field or insert or update an entry. sendReport builds
 * one message from the non-empty fields, from the entries left after cleanExpired drops dated-out
 * ones, and from the shared AppConfig cacheMap that addPageDuration fills, then passes it to
 * EventTracker. All state is static, so every instance and caller shares it.
 */
package analytics.report;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.device.utils.KvStore;
import app.device.utils.LogHelper;
import app.device.utils.ServerTimeSync;
import app.config.store.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager {
    /**
     * Lazily created by getInstance; the fields below are static, so the data is shared whichever
     * instance is used.
     */
    public static ReportManager sInstance = null;
    public static String userId = "";
    public static String deviceId = "";
    public static String channel = "";
    public static String appVersion = "";
    /**
     * Report entries, each a JSONObject holding a state string; null until loadState parses a
     * stored copy or saveParams first creates the array.
     */
    public static JSONArray reports = null;
    /**
     * Set on the first cleanup pass, so cleanExpired does its work at most once per process.
     */
    public static boolean expiredCleaned = false;
    private static final String PAGE_DURATION = "page_duration";

    public ReportManager() {

    }

    /**
     * Removes report entries whose stored date lies before the current server date.
     * Runs only once, and only after the server time is known.
     */
    public static void cleanExpired() {
        // A zero server time means the time is not known yet; the flag stays unset, so a later
        // call can try again.
        if (ServerTimeSync.getInstance().getCurrentDate().getTime() != 0L && !expiredCleaned) {
            expiredCleaned = true;
            if (reports != null && reports.length() > 0) {
                for (int i = 0; i < reports.length(); i++) {
                    try {
                        JSONObject is = (JSONObject) reports.get(i);
                        if (is.has(Base64DecryptUtils.decrypt(new byte[]{}, 236))) {
                            String[] expireParts = is.getString(HexDecryptUtils.decrypt(new byte[]{}, 253))
                                    .split(HexDecryptUtils.decrypt(new byte[]{}, 109));
                            Date date = new Date(ServerTimeSync.getInstance().getCurrentDate().getTime());
                            // Formats the current server date and splits it into parts that line
                            // up by position with the stored date's parts.
                            String[] nowParts = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 243)).format(date)
                                    .split(Base64DecryptUtils.decrypt(new byte[]{}, 115));
                            // compare the three date parts in order
                            if ((Integer.parseInt(nowParts[0]) > Integer.parseInt(expireParts[0]) || Integer.parseInt(nowParts[0])
                                    == Integer.parseInt(expireParts[0]) && Integer.parseInt(nowParts[1]) > Integer.parseInt(expireParts[1])
                                    || Integer.parseInt(nowParts[0]) == Integer.parseInt(expireParts[0])
                                    && Integer.parseInt(nowParts[1]) == Integer.parseInt(expireParts[1])
                                    && Integer.parseInt(nowParts[2]) > Integer.parseInt(expireParts[2]))
                                    && Build.VERSION.SDK_INT >= 19) {
                                // The entry is removed when the current date is later at the first
                                // part that differs, e.g. now 5,3,10 against stored 5,3,9 is
                                // removed, while stored 5,4,1 is kept. JSONArray.remove exists
                                // only from API level 19, so older devices keep every entry.
                                reports.remove(i);
                                // Steps back because removal shifts the next entry into slot i,
                                // which would otherwise be skipped.
                                i--;
                            }
                        }
                    } catch (Throwable e) {
                        // A bad entry (missing field, non-numeric part) is only logged, and the
                        // loop goes on with the next index.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static ReportManager getInstance() {
        if (sInstance == null) {
            sInstance = new ReportManager();
        }
        return sInstance;
    }

    /**
     * Null or empty values are not written, so the previously stored value stays in KvStore even
     * when the caller has already cleared the static field.
     */
    public static void putIfNotEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            KvStore.putString(key, value);
        }
    }

    /**
     * Runs three independent checks on the map: a channel update, a key/value pair that picks one
     * of three identity fields, and an insert or update of a report entry. Any cast or JSON
     * failure aborts the remaining steps and is only logged.
     */
    public static void saveParams(Map<String, Object> dataMap) {
        try {
            if (dataMap.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 244))) {
                channel = (String) dataMap.get(HexDecryptUtils.decrypt(new byte[]{}, 232));
                putIfNotEmpty(HexDecryptUtils.decrypt(new byte[]{}, 140), channel);
            }
            if (dataMap.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 183))) {
                String key = (String) dataMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 7));
                String value = (String) dataMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 40));
                // A key that matches none of the three names is ignored.
                if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 73), key)) {
                    userId = value;
                    putIfNotEmpty(Base64DecryptUtils.decrypt(new byte[]{}, 25), userId);
                } else if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 218), key)) {
                    deviceId = value;
                    putIfNotEmpty(HexDecryptUtils.decrypt(new byte[]{}, 219), deviceId);
                } else if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 45), key)) {
                    appVersion = value;
                    putIfNotEmpty(HexDecryptUtils.decrypt(new byte[]{}, 16), appVersion);
                }
            }
            if (dataMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 127))) {
                String state = (String) dataMap.get(HexDecryptUtils.decrypt(new byte[]{}, 61));
                String className = "";
                String closeState = "";
                String activityName = "";

                if (dataMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 41))) {
                    className = (String) dataMap.get(HexDecryptUtils.decrypt(new byte[]{}, 226));
                }
                if (dataMap.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 74))) {
                    activityName = (String) dataMap.get(HexDecryptUtils.decrypt(new byte[]{}, 19));
                }
                if (dataMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 129))) {
                    closeState = (String) dataMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 119));
                }
                // update an existing entry with the same state, otherwise append a new one
                boolean needCreate = true;
                // Linear search for an entry whose stored state equals the incoming one; the first
                // match is overwritten in place, so states stay unique as long as entries only
                // come in through here.
                if (reports != null && reports.length() > 0) {
                    for (int i = 0; i < reports.length(); i++) {
                        JSONObject is = (JSONObject) reports.get(i);
                        if (is.has(Base64DecryptUtils.decrypt(new byte[]{}, 13))) {
                            String tmpCn = (String) is.getString(Base64DecryptUtils.decrypt(new byte[]{}, 32));
                            if (TextUtils.equals(tmpCn, state)) {
                                is.put(HexDecryptUtils.decrypt(new byte[]{}, 135), state);
                                is.put(HexDecryptUtils.decrypt(new byte[]{}, 22), className);
                                is.put(Base64DecryptUtils.decrypt(new byte[]{}, 14), activityName);
                                is.put(Base64DecryptUtils.decrypt(new byte[]{}, 95), closeState);
                                needCreate = false;
                                break;
                            }
                        }
                    }
                } else if (reports == null) {
                    // A non-null but empty array skips both branches and simply gets the new entry
                    // appended.
                    reports = new JSONArray();
                }
                if (needCreate) {
                    JSONObject is = new JSONObject();

                    is.put(HexDecryptUtils.decrypt(new byte[]{}, 243), state);
                    is.put(Base64DecryptUtils.decrypt(new byte[]{}, 0), className);
                    is.put(Base64DecryptUtils.decrypt(new byte[]{}, 105), activityName);
                    is.put(Base64DecryptUtils.decrypt(new byte[]{}, 118), closeState);
                    reports.put(is);
                }
                // The whole array is persisted again after each change; its text is never empty,
                // so this write always happens.
                putIfNotEmpty(Base64DecryptUtils.decrypt(new byte[]{}, 145), reports.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores what saveParams and onEvent persisted, with empty strings for missing values. If
     * the stored report text is empty or fails to parse, reports keeps whatever it held before.
     */
    public void loadState() {
        channel = KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 5), "");
        userId = KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 245), "");
        deviceId = KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 52), "");
        appVersion = KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 201), "");
        String reportStr = KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 93), "");
        if (reportStr.length() > 0) {
            try {
                reports = new JSONArray(reportStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a standalone three-entry map from the arguments only; the parameters shadow the
     * static channel and userId, which are neither read nor changed.
     */
    public HashMap<String, Object> createPayload(int eventType, String channel, String userId) {
        HashMap<String, Object> result = new HashMap<String, Object>();

        result.put(HexDecryptUtils.decrypt(new byte[]{}, 147), eventType);
        result.put(Base64DecryptUtils.decrypt(new byte[]{}, 229), channel);
        result.put(Base64DecryptUtils.decrypt(new byte[]{}, 182), userId);
        return result;
    }

    /**
     * Both code checks run independently: one updates and persists channel from the data map, the
     * other forwards the whole map to saveParams.
     */
    public void onEvent(String code, Map<String, Object> data) {
        if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 141), code)) {
            if (data.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 146))) {
                channel = (String) data.get(HexDecryptUtils.decrypt(new byte[]{}, 218));
                putIfNotEmpty(HexDecryptUtils.decrypt(new byte[]{}, 172), channel);
            }
        }
        if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 254), code) ||
                TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 97), code)) {
            saveParams(data);
        }
    }

    /** Adds a page's shown time (ms) to the total that goes with the next status report. */
    public void addPageDuration(int duration) {
        // Expects cacheMap to be non-null; a missing or non-Integer total counts as 0, so a stored
        // 1200 plus 300 gives 1500.
        HashMap<String, Object> cacheMap = AppConfig.getInstance().cacheMap;
        Object total = cacheMap.get(PAGE_DURATION);
        cacheMap.put(PAGE_DURATION, (total instanceof Integer ? (Integer) total : 0) + duration);
    }

    /**
     * Assembles one message and hands it to EventTracker; identity fields are added only when
     * non-empty, so they never appear as blank values.
     */
    public void sendReport(int eventType) {
        LogHelper.info(Base64DecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 203));
        HashMap<String, Object> msgMap = new HashMap<String, Object>();

        // The event type is sent as its decimal string, e.g. 3 becomes "3".
        msgMap.put(HexDecryptUtils.decrypt(new byte[]{}, 176), "" + eventType);
        if (!TextUtils.isEmpty(channel)) {
            msgMap.put(HexDecryptUtils.decrypt(new byte[]{}, 214), channel);
        }
        if (!TextUtils.isEmpty(userId)) {
            msgMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 31), userId);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            msgMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 239), deviceId);
        }
        if (!TextUtils.isEmpty(appVersion)) {
            msgMap.put(HexDecryptUtils.decrypt(new byte[]{}, 46), appVersion);
        }
        if (reports != null && reports.length() > 0) {
            // Expired entries are dropped before sending, and the list is attached only if at
            // least one entry survives the cleanup.
            cleanExpired();
            if (reports.length() > 0) {
                msgMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 207), reports.toString());
            }
        }
        HashMap cacheMap = AppConfig.getInstance().cacheMap;
        if (cacheMap != null && cacheMap.size() > 0) {
            // Merged last, so cache entries replace any message key of the same name; the cache is
            // not cleared here.
            msgMap.putAll(cacheMap);
            LogHelper.info(HexDecryptUtils.decrypt(new byte[]{}, 168), HexDecryptUtils.decrypt(new byte[]{}, 204) + cacheMap.size());
        }
        EventTracker.getInstance().reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 151), msgMap);
    }
}
