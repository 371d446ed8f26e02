/*
 * Fetches a remote configuration over HTTP, stores it in preferences and serves a table of integer
 * intervals read from that stored JSON. checkAndFetch asks isConfigExpired, which looks at network
 * state and the stored expiry, and calls fetchConfig only when a refresh is due; forceFetch skips
 * that check. fetchConfig sends device and app parameters to the URL from ConfigStore and hands
 * the reply to parseConfig, which saves the JSON, a tag and a new expiry time. getIntervalMap
 * later reads the saved JSON into the static intervalMap cache, falling back to defaults.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event.ContextHolder;
import com.xiaomi.onetrack.net.HttpClient;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefUtils;
import com.xiaomi.onetrack.util.SystemInfoUtil;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager2 {
    private static final String ENCODED_LABEL = Base64DecryptUtils.decrypt(new byte[]{}, 162);
    public static final String ENCODED_NAME = HexDecryptUtils.decrypt(new byte[]{}, 187);
    private static final String ENCODED_KEY = HexDecryptUtils.decrypt(new byte[]{}, 58);
    private static final String ENCODED_FIELD = HexDecryptUtils.decrypt(new byte[]{}, 209);
    private static final String ENCODED_VALUE = Base64DecryptUtils.decrypt(new byte[]{}, 25);
    private static final long CACHE_DURATION = 172800000L;
    /**
     * Process-wide cache filled lazily by getIntervalMap; nothing in this class clears it, so a
     * newer stored config does not replace entries already cached.
     */
    private static ConcurrentHashMap<Integer, Integer> intervalMap = new ConcurrentHashMap<Integer, Integer>();

    public static void scheduleFetch() {
        TaskExecutor.execute(new ConfigFetchTask());
    }

    public static void checkAndFetch() {
        // When a refresh is due, the network request runs on the calling thread, since fetchConfig
        // is synchronous.
        if (isConfigExpired()) {
            fetchConfig();
        } else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 112), HexDecryptUtils.decrypt(new byte[]{}, 22));
        }
    }

    /**
     * Returns the cached map itself once it has entries; otherwise parses the stored JSON array
     * and keeps only pairs where both ints are above zero. A missing array or a bad element throws
     * inside the try and is logged, and entries added before the failure remain. Example: of the
     * pairs (1,0) and (2,500), only 2→500 is cached.
     */
    public static Map<Integer, Integer> getIntervalMap() {
        try {
            if (!intervalMap.isEmpty()) {
                return intervalMap;
            }
            String json = PrefUtils.getConfigJson();
            if (!TextUtils.isEmpty(json)) {
                JSONArray optJSONArray = new JSONObject(json).optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 188));
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject jSONObject = optJSONArray.getJSONObject(i);
                    int optInt = jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 6));
                    int optInt2 = jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 67));
                    if (optInt > 0 && optInt2 > 0) {
                        intervalMap.put(optInt, optInt2);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 83), Base64DecryptUtils.decrypt(new byte[]{}, 150) + e.toString());
        }
        // With nothing valid cached, a fresh default map is built on each call and not stored, so
        // a later call tries the stored JSON again.
        if (intervalMap.isEmpty()) {
            return defaultIntervals();
        }
        return intervalMap;
    }

    /**
     * Bypasses both the network check and the expiry check in isConfigExpired.
     */
    public static void forceFetch() {
        fetchConfig();
    }

    private static boolean isConfigExpired() {
        // Offline counts as not expired so that no request is attempted; an empty stored config
        // counts as expired.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 208));
            return false;
        }
        if (TextUtils.isEmpty(PrefUtils.getConfigJson())) {
            return true;
        }
        // Worked case: parseConfig sets the expiry at most two days ahead, so if the clock is
        // moved back one day the gap can reach three days, exceeds 172800000 ms and forces a
        // refetch.
        long j = PrefUtils.getConfigExpireTime();
        // expired, or the stored expiry lies implausibly far in the future
        return j < System.currentTimeMillis() || j - System.currentTimeMillis() > 172800000;
    }


    private static void fetchConfig() {
        // A true result from isDisabled stops the fetch before any parameter is gathered.
        if (SystemInfoUtil.isDisabled(HexDecryptUtils.decrypt(new byte[]{}, 61))) {
            return;
        }
        Map<String, String> params = new HashMap();
        try {
            Context context = ContextHolder.getContext();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 68), OaidManager.getInstance().getOaid(context));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 183), SystemInfoUtil.getModel());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 235), SystemInfoUtil.getDevice());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 8), SystemInfoUtil.isInternational() ? HexDecryptUtils.decrypt(new byte[]{}, 108) : Base64DecryptUtils.decrypt(new byte[]{}, 182));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 140));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 76), ContextHolder.getAppId());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 32), SystemInfoUtil.getOsVersion());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 125), DeviceUtil.getDeviceId());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 242), SystemInfoUtil.getRegion());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 3));
            String url = ConfigStore.getInstance().getConfigUrl();
            // Only IOException is caught here; JSON errors are handled inside parseConfig, and
            // other runtime exceptions reach the caller.
            String response = HttpClient.send(url, params, true);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 65) + url + Base64DecryptUtils.decrypt(new byte[]{}, 58) + response);
            parseConfig(response);
        } catch (IOException e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 168), HexDecryptUtils.decrypt(new byte[]{}, 198) + e.toString());
        }
    }


    /**
     * Fallback used when the stored config yields no valid pairs: keys 1, 2 and 3 map to 1000,
     * 15000 and 900000.
     */
    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> hashMap = new HashMap<Integer, Integer>();
        hashMap.put(1, 1000);
        hashMap.put(2, 15000);
        hashMap.put(3, 900000);
        return hashMap;
    }

    private static void parseConfig(String str) {
        if (TextUtils.isEmpty(str)) return;
        try {
            JSONObject jSONObject = new JSONObject(str);
            // optInt yields 0 for a missing key, so a reply without the status field is treated
            // like a status of 0; any other value leaves all stored state untouched.
            if (jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 177)) == 0) {
                String optString = jSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 198));
                JSONObject optJSONObject = jSONObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 248));
                if (optJSONObject != null) {
                    JSONObject optJSONObject2 = optJSONObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 52));
                    if (optJSONObject2 != null) {
                        // Only the nested object is pushed to ConfigStore, while the whole data
                        // object is what getIntervalMap later reads back from preferences.
                        ConfigStore.getInstance().updateConfig(optJSONObject2);
                    }
                    PrefUtils.setConfigJson(optJSONObject.toString());
                    PrefUtils.setConfigTag(optString);
                }
                // next refresh between one and two days from now
                PrefUtils.setConfigExpireTime(System.currentTimeMillis() + 86400000 + new Random().nextInt(86400000));
            }
        } catch (JSONException e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 167) + e.toString());
        }
    }
}
