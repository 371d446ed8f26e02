/*
 * Fetches per-rule configuration from a server and keeps it in the ConfigManager3 cache, using two
 * separate expiry clocks. A request starts from fetch or fetchIfStale and goes to requestConfig,
 * which sends device details plus the locally known entries, then passes the body to
 * handleResponse. On a zero status, every requested id gets a 30-minute in-memory window in
 * expireTimes, and each returned rule goes through processEntry. That method either refreshes the
 * expiry only, stores the object with its priority, or merges an array with the cached copy;
 * requested ids the server left out are saved with defaults. The static isFetching flag lets only
 * one request run at a time, and ResponseHandler moves main-thread messages onto TaskExecutor.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event.ContextHolder;
import com.xiaomi.onetrack.net.HttpClient;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SystemInfoUtil;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件配置管理类
 * 先发送请求, 再处理响应和数据和发送事件
 */
public class ConfigManager {

    /**
     * isEntryStale also treats a stored expiry more than 48 hours ahead as stale, so an
     * implausibly distant time cannot block fetching for long.
     */
    private static final long TWO_DAYS_MS = 172800000; // 48 * 3600 * 1000
    /**
     * Values of the per-rule type field checked in processEntry: types 0 and 1 go to
     * storeWithPriority, type 2 goes to storeRecord, and any other value is only logged.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_PARTIAL = 1;
    private static final int TYPE_FULL = 2;
    /**
     * Default priority, and the upper bound readPriority accepts; storeDefaults also writes it
     * into startTime.
     */
    private static final int MAX_PERCENT = 100;
    /**
     * Length of the in-memory window that markExpired sets and isCacheExpired checks.
     */
    private static final long THIRTY_MINUTES_MS = 1800000; // 30 * 60 * 1000
    private static final int UNUSED_ZERO = 0;

    /**
     * Set by compareAndSet in requestConfig and cleared in its finally block, so a failed request
     * still releases it.
     */
    private static AtomicBoolean isFetching = new AtomicBoolean(false);
    /**
     * Rule id mapped to the epoch ms until which shouldRefresh returns false. The map lives only
     * in memory, so after a process restart every id counts as expired.
     */
    private static ConcurrentHashMap<String, Long> expireTimes = new ConcurrentHashMap<>();
    /**
     * Built at class load and bound to the main looper, so handleMessage runs on the main thread;
     * the null task argument is ignored by that constructor.
     */
    private static ResponseHandler handler = new ResponseHandler(Looper.getMainLooper(), null);
    /**
     * Returned as-is by getStatusMap so callers share one map; nothing in this class writes to it.
     */
    private static ConcurrentHashMap<String, Boolean> statusMap = new ConcurrentHashMap<>();

    /**
     * These constants are computed once during class initialization, together with the handler
     * above.
     */
    private static final String KEY_I = Base64DecryptUtils.decrypt(new byte[] {}, 76);

    public static final String KEY_A = HexDecryptUtils.decrypt(new byte[] {}, 147);
    public static final String KEY_B = Base64DecryptUtils.decrypt(new byte[] {}, 71);
    public static final String KEY_C = Base64DecryptUtils.decrypt(new byte[] {}, 227);
    public static final String KEY_D = HexDecryptUtils.decrypt(new byte[] {}, 151);
    public static final String KEY_E = HexDecryptUtils.decrypt(new byte[] {}, 153);
    public static final String KEY_F = HexDecryptUtils.decrypt(new byte[] {}, 163);
    public static final String KEY_G = HexDecryptUtils.decrypt(new byte[] {}, 229);
    private static final String KEY_K = HexDecryptUtils.decrypt(new byte[] {}, 26);
    public static final String KEY_H = Base64DecryptUtils.decrypt(new byte[] {}, 62);
    private static final String KEY_L = Base64DecryptUtils.decrypt(new byte[] {}, 184);
    private static final String KEY_M = Base64DecryptUtils.decrypt(new byte[] {}, 127);
    private static final String KEY_N = Base64DecryptUtils.decrypt(new byte[] {}, 99);
    private static final String KEY_O = HexDecryptUtils.decrypt(new byte[] {}, 29);
    private static final String KEY_P = HexDecryptUtils.decrypt(new byte[] {}, 135);
    private static final String KEY_Q = Base64DecryptUtils.decrypt(new byte[] {}, 237);

    /**
     * The map is returned with a raw type, so callers read and write it without type checks.
     */
    public static ConcurrentHashMap getStatusMap() {
        return statusMap;
    }

    /**
     * 获取Handler
     *
     * @return Handler
     */
    public static ResponseHandler getHandler() {
        return handler;
    }

    /**
     * 是否需要去服务端获取配置
     *
     * @return boolean
     */
    public static boolean shouldRefresh(String ruleId) {
        // Looks only at the in-memory window, not at network state or the stored expiry. For
        // example, after markExpired at time T it returns false until T+30min.
        return isCacheExpired(ruleId);
    }

    /**
     * 判断网络与本地过期时间是否满足更新要求
     *
     * @return boolean
     */
    private static boolean isEntryStale(String ruleId) {
        // When offline this returns false, so fetchIfStale logs the skip instead of attempting a
        // request that cannot succeed.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[] {}, 220),
                    Base64DecryptUtils.decrypt(new byte[] {}, 153));
            return false;
        }

        CachedRecord entry = ConfigManager3.getInstance().getEntry(ruleId);
        // An id never stored in ConfigManager3 always counts as stale.
        if (entry == null) {    // 1.没有写入过,需要获取
            return true;
        } else {
            long lasetUpdateTs = entry.endTime;
            // endTime holds the expiry written by processEntries, which is 24 to just under 48
            // hours ahead. For example, now+30h is fresh, now-1ms is stale, and now+50h is stale
            // because it exceeds TWO_DAYS_MS.
            return lasetUpdateTs < System.currentTimeMillis() || lasetUpdateTs - System.currentTimeMillis() > TWO_DAYS_MS;   // 2.已过期或过期时间超过2天
        }
    }

    /**
     * 判断缓存中的更新时间是否满足要求
     *
     * @return boolean
     */
    private static boolean isCacheExpired(String ruleId) {
        Long expireTime = expireTimes.get(ruleId);
        // Stale when the id is missing, when its time has passed, or when it lies more than 30
        // minutes ahead. A stamp taken at T gives T+30min: at T+15min the result is false, and at
        // T+31min it is true.
        return expireTime == null || expireTime - System.currentTimeMillis() < 0 || expireTime - System.currentTimeMillis() > THIRTY_MINUTES_MS;
    }

    /**
     * 去服务端查询配置
     */
    public static void fetch(List entryIdsList) {
        // Skips both staleness checks, but the disabled switch and the isFetching guard in
        // requestConfig still apply.
        requestConfig(entryIdsList);
    }

    /**
     * 如何需要更新就去服务端查询配置
     */
    public static void fetchIfStale(String ruleId) {
        // Uses the persisted expiry rather than the in-memory window. The single-element list
        // means markExpired and removeStale act on this one id only.
        if (isEntryStale(ruleId)) {
            ArrayList<String> ruleIds = new ArrayList<>();
            ruleIds.add(ruleId);
            requestConfig(ruleIds);
        } else {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[] {}, 31),
                    HexDecryptUtils.decrypt(new byte[] {}, 30));
        }
    }

    /**
     * 构建请求中携带的本地条目信息
     *
     * @return listEntryJson
     */
    private static String buildEntriesJson(List<String> entryIdsList) {
        // Builds one object per id holding the id and ConfigManager3's value for it. If an
        // exception occurs partway, the objects built so far are still returned.
        JSONArray entriesList = new JSONArray();
        try {
            for (int i = 0; i < entryIdsList.size(); i++) {
                JSONObject listEntry = new JSONObject();
                String entryId = entryIdsList.get(i);
                listEntry.put(Base64DecryptUtils.decrypt(new byte[] {}, 158), entryId);
                listEntry.put(HexDecryptUtils.decrypt(new byte[] {}, 136), ConfigManager3.getInstance().getValue(entryId));
                entriesList.put(listEntry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entriesList.toString();
    }

    /**
     * 处理数据
     *
     * @param response 响应数据
     */
    public static void processResponse(String response) {
        // Parsing runs on TaskExecutor rather than on the calling thread.
        ResponseTask responseTask = new ResponseTask(response);
        TaskExecutor.execute(responseTask);
    }

    /**
     * 解析服务端返回
     *
     * @param response 返回body体
     */
    public static void handleResponse(String response, List<String> entryIdsList) {
        // An empty body leaves expireTimes untouched, so shouldRefresh keeps returning true for
        // these ids.
        if (TextUtils.isEmpty(response)) return;
        try {
            JSONObject object = new JSONObject(response);
            // optInt returns 0 for a missing field, so a body without the status field is treated
            // like a success; any other value means nothing is stored and no window is set.
            if (object.optInt(HexDecryptUtils.decrypt(new byte[] {}, 54)) == 0) {
                // 状态为0才继续
                markExpired(entryIdsList);

                JSONObject configJson = object.optJSONObject(HexDecryptUtils.decrypt(new byte[] {}, 15));
                JSONArray ruleList = configJson.optJSONArray(Base64DecryptUtils.decrypt(new byte[] {}, 63));
                processEntries(ruleList, entryIdsList);
            }
        } catch (Exception e) {
            // Parse errors are logged and not rethrown; entries already saved before the error
            // stay saved.
            Logger2.log(HexDecryptUtils.decrypt(new byte[] {}, 148),
                    HexDecryptUtils.decrypt(new byte[] {}, 43) + e.toString());
        }
    }

    /**
     * 记录各条目下次允许刷新的时间
     */
    private static void markExpired(List<String> entryIdsList) {
        // A null or empty list leaves expireTimes unchanged.
        if (entryIdsList == null || entryIdsList.size() == 0) {
            return;
        }
        for (int i = 0; i < entryIdsList.size(); i++) {
            // Each id gets its own now+30min stamp, read inside the loop.
            expireTimes.put(entryIdsList.get(i), System.currentTimeMillis() + THIRTY_MINUTES_MS);
        }
    }

    /**
     * 去服务端查询数据
     *
     * @param entryIdsList 要查询的
     */
    private static void requestConfig(List<String> entryIdsList) {
        Logger2.log(HexDecryptUtils.decrypt(new byte[] {}, 214),
                HexDecryptUtils.decrypt(new byte[] {}, 131) + entryIdsList.toString());
        // The disabled switch is checked before isFetching, so a disabled call never takes the
        // flag.
        if (SystemInfoUtil.isDisabled(Base64DecryptUtils.decrypt(new byte[] {}, 97))) return;

        // 防止并发重复请求
        if (!isFetching.compareAndSet(false, true)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        try {
            // 请求参数
            Context context = ContextHolder.getContext();
            params.put(Base64DecryptUtils.decrypt(new byte[] {}, 101),
                    OaidManager.getInstance().getOaid(context));
            params.put(HexDecryptUtils.decrypt(new byte[] {}, 235), SystemInfoUtil.getDeviceInfo());
            params.put(Base64DecryptUtils.decrypt(new byte[] {}, 142), SystemInfoUtil.getSystemInfo());
            params.put(Base64DecryptUtils.decrypt(new byte[] {}, 142),
                    SystemInfoUtil.isSpecialMode() ? HexDecryptUtils.decrypt(new byte[] {}, 37)
                            : HexDecryptUtils.decrypt(new byte[] {}, 135));
            params.put(Base64DecryptUtils.decrypt(new byte[] {}, 143),
                    HexDecryptUtils.decrypt(new byte[] {}, 70));
            params.put(HexDecryptUtils.decrypt(new byte[] {}, 59), ContextHolder.getAppInfo());
            params.put(Base64DecryptUtils.decrypt(new byte[] {}, 216), SystemInfoUtil.getEnvironmentInfo());
            params.put(HexDecryptUtils.decrypt(new byte[] {}, 192), DeviceUtil.getModel());
            params.put(Base64DecryptUtils.decrypt(new byte[] {}, 50), SystemInfoUtil.getRuntimeInfo());
            // Carries the ids and their local values so the server can answer per entry.
            params.put(Base64DecryptUtils.decrypt(new byte[] {}, 251), buildEntriesJson(entryIdsList));
            params.put(Base64DecryptUtils.decrypt(new byte[] {}, 202), ContextHolder.getBuildInfo());
            params.put(HexDecryptUtils.decrypt(new byte[] {}, 153),
                    HexDecryptUtils.decrypt(new byte[] {}, 119));
            params.put(Base64DecryptUtils.decrypt(new byte[] {}, 188),
                    HexDecryptUtils.decrypt(new byte[] {}, 79));
            // The URL is read from ConfigStore on every request, so a change there applies to the
            // next fetch.
            String url = ConfigStore.getInstance().getConfigUrl();
            Logger2.log(Base64DecryptUtils.decrypt(new byte[] {}, 173),
                    HexDecryptUtils.decrypt(new byte[] {}, 186) + url);
            // The send and the parsing after it both run on the calling thread, which blocks until
            // they finish.
            String response = HttpClient.send(url, params, true);
            Logger2.log(HexDecryptUtils.decrypt(new byte[] {}, 173),
                    HexDecryptUtils.decrypt(new byte[] {}, 145) + response);
            // Handling happens while isFetching is still set, so other requests are rejected until
            // parsing and storing are done.
            handleResponse(response, entryIdsList);
        } catch (Exception e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[] {}, 189),
                    HexDecryptUtils.decrypt(new byte[] {}, 225) + e.getMessage());
        } finally {
            // Always releases the guard, including after exceptions from the send or from
            // handleResponse.
            isFetching.set(false);
        }
    }

    /**
     * 遍历每个list列表
     *
     * @throws JSONException 解析异常
     */
    private static void processEntries(JSONArray ruleList, List<String> list) throws JSONException {
        Logger2.log(HexDecryptUtils.decrypt(new byte[] {}, 47),
                Base64DecryptUtils.decrypt(new byte[] {}, 47));

        // All entries from one response share one expiry: now + 24h + a random 0 to 24h. For
        // example, a draw of 6h gives now+30h. The result stays under TWO_DAYS_MS, so isEntryStale
        // does not reject it as too far ahead.
        long expireTimeMs = System.currentTimeMillis() + 24 * 3600 * 1000 + new Random().nextInt(24 * 3600 * 1000);
        // With no rules returned, every requested id is saved with default values.
        if (ruleList == null || ruleList.length() <= 0) {
            storeDefaults(list, expireTimeMs);
            return;
        }

        List<String> ruleIdList = new ArrayList<>();
        for (int i = 0; i < ruleList.length(); i++) {
            JSONObject object = ruleList.optJSONObject(i);

            String ruleId;
            // A null element yields an empty id, and the check below skips it.
            if (object == null) {
                ruleId = "";
            } else {
                ruleId = object.optString(HexDecryptUtils.decrypt(new byte[] {}, 187));
            }
            Logger2.log(Base64DecryptUtils.decrypt(new byte[] {}, 26),
                    HexDecryptUtils.decrypt(new byte[] {}, 187) + ruleId);

            if (!TextUtils.isEmpty(ruleId)) {
                ruleIdList.add(ruleId);
                processEntry(ruleId, object, expireTimeMs);
            }
        }
        // 遍历完成一轮,服务端未返回的条目按默认值存储
        removeStale(list, expireTimeMs, ruleIdList);
    }

    /**
     * 单个处理
     *
     * @param filterId 规则id
     * @param object   数据
     * @throws JSONException 解析异常
     */
    private static void processEntry(String filterId, JSONObject object, long expireTimeMs) throws JSONException {
        // A missing version field reads as 0 through optInt.
        int configVersion;
        if (object == null) {
            configVersion = 0;
        } else {
            configVersion = object.optInt(Base64DecryptUtils.decrypt(new byte[] {}, 23));
        }
        int localVersion = ConfigManager3.getInstance().getVersion(filterId);
        Logger2.log(HexDecryptUtils.decrypt(new byte[] {}, 106),
                HexDecryptUtils.decrypt(new byte[] {}, 225) + localVersion
                        + HexDecryptUtils.decrypt(new byte[] {}, 129) + configVersion);

        // 如果重复,只更新expire_time
        if (localVersion > 0 && configVersion <= localVersion) {
            storeBasic(object, expireTimeMs);
            return;
        }

        int type;
        if (object != null) {
            // A missing type field reads as 0 and takes the TYPE_DEFAULT path.
            type = object.optInt(HexDecryptUtils.decrypt(new byte[] {}, 67));
        } else {
            type = -1;
        }
        Logger2.log(HexDecryptUtils.decrypt(new byte[] {}, 52),
                HexDecryptUtils.decrypt(new byte[] {}, 155) + type);
        switch (type) {
            case TYPE_DEFAULT:
            case TYPE_PARTIAL:
                storeWithPriority(object, expireTimeMs, configVersion);
                break;
            case TYPE_FULL:
                storeRecord(object, expireTimeMs);
                break;
            // An unknown type stores nothing, not even a new expiry, so the persisted entry keeps
            // its old endTime.
            default:
                Logger2.log(Base64DecryptUtils.decrypt(new byte[] {}, 48),
                        Base64DecryptUtils.decrypt(new byte[] {}, 233));
        }
    }

    /**
     * 合并并存储规则
     *
     * @param object 规则文件
     */
    private static void storeRecord(JSONObject object, long expireTimeMs) {
        ArrayList<CachedRecord> recordsList = new ArrayList<>();
        // Saves only when the object has one required field; otherwise nothing is saved for this
        // rule.
        if (object != null && object.has(Base64DecryptUtils.decrypt(new byte[] {}, 25))) {
            CachedRecord record = new CachedRecord();
            record.channel = object.optString(Base64DecryptUtils.decrypt(new byte[] {}, 211));
            String ruleId = object.optString(HexDecryptUtils.decrypt(new byte[] {}, 152));
            record.name = ruleId;
            // startTime is used to hold the priority (0 to 100), not a time.
            record.startTime = readPriority(object);
            record.endTime = expireTimeMs;    // 过期时间
            // Merges the incoming array with the cached one. mergeEntry returns null on error, in
            // which case extra is saved as null.
            JSONObject filterJson = mergeEntry(ruleId, object);
            record.extra = filterJson;
            recordsList.add(record);
        } else {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[] {}, 226),
                    Base64DecryptUtils.decrypt(new byte[] {}, 67));
        }
        if (!recordsList.isEmpty()) {
            ConfigManager3.getInstance().saveEntries(recordsList);
        } else {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[] {}, 252),
                    HexDecryptUtils.decrypt(new byte[] {}, 234));
        }
    }

    /**
     * 仅更新规则的过期时间
     */
    private static void storeBasic(JSONObject object, long expireTimeMs) {
        // The record carries only name and endTime; its other fields keep their defaults from
        // CachedRecord.
        ArrayList<CachedRecord> recordList = new ArrayList<>();
        if (object != null) {
            CachedRecord record = new CachedRecord();
            String ruleId = object.optString(Base64DecryptUtils.decrypt(new byte[] {}, 110));
            record.name = ruleId;
            record.endTime = expireTimeMs; // 过期时间
            recordList.add(record);
        }
        if (!recordList.isEmpty()) {
            ConfigManager3.getInstance().saveEntries(recordList);
        } else {
            Logger2.log(HexDecryptUtils.decrypt(new byte[] {}, 139),
                    HexDecryptUtils.decrypt(new byte[] {}, 233));
        }
    }

    /**
     * 部分更新
     *
     * @param object 数据json
     * @throws JSONException 解析异常
     */
    private static void storeWithPriority(JSONObject object, long expireTimeMs, int entryVer) throws JSONException {
        ArrayList<CachedRecord> recordList = new ArrayList<>();
        if (object != null) {
            CachedRecord record = new CachedRecord();
            record.channel = object.optString(HexDecryptUtils.decrypt(new byte[] {}, 113));
            String ruleId = object.optString(HexDecryptUtils.decrypt(new byte[] {}, 241));
            record.name = ruleId;
            record.startTime = readPriority(object);
            record.endTime = expireTimeMs; // 过期时间

            // 下发数据缺少该字段时,沿用本地缓存中的值
            if (!object.has(HexDecryptUtils.decrypt(new byte[] {}, 101))) {
                CachedRecord entry = ConfigManager3.getInstance().getEntry(record.name);
                if (entry != null) {
                    JSONObject filterEntry = entry.extra;  // 缓存的数据
                    if (filterEntry != null && filterEntry.optJSONArray(Base64DecryptUtils.decrypt(new byte[] {}, 87)) != null) {
                        JSONArray flowFilterArray = entry.extra.optJSONArray(Base64DecryptUtils.decrypt(new byte[] {}, 223));
                        object.put(HexDecryptUtils.decrypt(new byte[] {}, 126), flowFilterArray);
                    }
                }
            }
            record.extra = object;
            recordList.add(record);
        }
        if (!recordList.isEmpty()) {
            ConfigManager3.getInstance().saveEntries(recordList);
        } else {
            Logger2.log(HexDecryptUtils.decrypt(new byte[] {}, 22),
                    Base64DecryptUtils.decrypt(new byte[] {}, 55));
        }
    }

    /**
     * 读取json中的比例参数
     *
     * @param ruleJson 文件json
     * @return 默认为100,取值范围0~100
     */
    private static int readPriority(JSONObject ruleJson) {
        // Values outside 0 to 100 fall back to 100; for example 150 and -5 give 100, while 40
        // gives 40. A missing or non-numeric field also yields MAX_PERCENT through optInt's
        // default.
        int priority = 100;
        try {
            int t = ruleJson.optInt(HexDecryptUtils.decrypt(new byte[] {}, 14), MAX_PERCENT);
            if (t >= 0 && t <= 100) {
                priority = t;
            }
        } catch (Exception e) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[] {}, 185),
                    Base64DecryptUtils.decrypt(new byte[] {}, 94) + e.getMessage());
        }
        return priority;
    }

    /**
     * 查找本地当前filterId对应的规则, 与下发的数据合并
     * 如果缓存查不到那么当前就是新插入的数据，直接使用新数据
     *
     * @param filterId 描述规则id
     * @param object   远端下发的数据
     * @return 合并的object数据, 出错时为null
     */
    private static JSONObject mergeEntry(String filterId, JSONObject object) {
        try {
            CachedRecord cacheEntry = ConfigManager3.getInstance().getEntry(filterId);
            // With no cached entry the original list is null, so the merged array is built only
            // from the incoming elements.
            JSONArray originList = cacheEntry != null
                    ? cacheEntry.extra.optJSONArray(HexDecryptUtils.decrypt(new byte[] {}, 195)) : null;
            JSONArray targetList = object.optJSONArray(Base64DecryptUtils.decrypt(new byte[] {}, 97));
            JSONArray result = mergeArrays(originList, targetList);
            // The merged array is written back into the incoming object, and that object is what
            // gets returned.
            object.put(Base64DecryptUtils.decrypt(new byte[] {}, 87), result);
            return object;
        } catch (Exception e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[] {}, 203),
                    HexDecryptUtils.decrypt(new byte[] {}, 149) + e.toString());
            // Any exception, including one from a cached entry whose extra is null, is logged and
            // yields null.
            return null;
        }
    }

    /**
     * 合并两个列表，标识相同的旧元素被移除，满足条件的新元素被加入
     *
     * @return 合并后的列表
     */
    private static JSONArray mergeArrays(JSONArray origin, JSONArray target) {
        // result starts as the cached array itself, so removals and appends change that cached
        // JSON in place.
        JSONArray result = origin;
        try {
            if (target != null) {
                for (int i = 0; i < target.length(); i++) {
                    JSONObject targetElement = target.optJSONObject(i);
                    String targetId = targetElement.optString(HexDecryptUtils.decrypt(new byte[] {}, 133));
                    // 遍历所有已有数据,若存在标识相同的元素先删除
                    for (int j = 0; result != null && j < result.length(); j++) {
                        JSONObject elementJsonObject = result.optJSONObject(j);
                        String elementId = elementJsonObject.optString(Base64DecryptUtils.decrypt(new byte[] {}, 169));
                        if (TextUtils.equals(targetId, elementId)) {
                            result.remove(j);
                            break;
                        }
                    }
                    // 满足条件的新元素加入结果
                    if (!targetElement.has(Base64DecryptUtils.decrypt(new byte[] {}, 210))
                            || (targetElement.has(Base64DecryptUtils.decrypt(new byte[] {}, 86))
                            && !TextUtils.equals(
                            targetElement.optString(Base64DecryptUtils.decrypt(new byte[] {}, 96)),
                            HexDecryptUtils.decrypt(new byte[] {}, 82)))) {

                        if (result == null) {
                            result = new JSONArray();
                        }
                        result.put(targetElement);
                    }
                }
            }
        } catch (Exception e) {
            // An exception such as a null element ends the loop, and the array merged so far is
            // returned.
            Logger2.logError(HexDecryptUtils.decrypt(new byte[] {}, 184),
                    HexDecryptUtils.decrypt(new byte[] {}, 208) + e.toString());
        }
        return result;
    }

    /**
     * 将服务端未返回的条目按默认值存储
     *
     * @param filterIdList
     */
    private static void removeStale(List<String> filterIdList, long expireTimeMs, List<String> ruleIdList) {
        try {
            // Runs only when the counts differ. For example, requested [a,b,c] with only a
            // returned gives 3 against 1, so b and c are stored with defaults. removeAll changes
            // the list passed in by the caller, and an unmodifiable list throws here, which is
            // caught and logged.
            if (filterIdList.size() != ruleIdList.size()) {
                filterIdList.removeAll(ruleIdList);
                storeDefaults(filterIdList, expireTimeMs);
            }
        } catch (Exception e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[] {}, 125),
                    Base64DecryptUtils.decrypt(new byte[] {}, 57) + e.toString());
        }
    }

    /**
     * 按默认值存储条目
     *
     * @param dirtyList
     */
    private static void storeDefaults(List<String> dirtyList, long expireTimeMs) {
        try {
            ArrayList<CachedRecord> itemList = new ArrayList<>();

            // Each id gets priority 100 in startTime, the shared expiry, and no extra. An empty
            // list still reaches saveEntries with zero records.
            for (int i = 0; i < dirtyList.size(); i++) {
                CachedRecord datailItem = new CachedRecord();
                datailItem.name = dirtyList.get(i);  // rule id
                datailItem.startTime = MAX_PERCENT;    // priority
                datailItem.endTime = expireTimeMs;   // expire time
                itemList.add(datailItem);
            }
            ConfigManager3.getInstance().saveEntries(itemList);
        } catch (Exception e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[] {}, 76),
                    Base64DecryptUtils.decrypt(new byte[] {}, 23) + e.toString());
        }
    }


    /**
     * 参数处理分发
     *
     * @param jsonObject
     */
    public static void processJson(JSONObject jsonObject) {
        // The event is sent on TaskExecutor, so this returns without waiting for it.
        EventSendTask sendTask = new EventSendTask(jsonObject);
        TaskExecutor.execute(sendTask);
    }

    /**
     * handle task
     */
    public static class ResponseHandler extends Handler {

        private ResponseHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[] {}, 42),
                    HexDecryptUtils.decrypt(new byte[] {}, 138) + msg.what);
            // Only what == 0 is handled, and other codes are just logged. The payload must be a
            // String; any other type throws on the cast, which is caught and logged.
            if (msg.what == 0) {
                if (msg.obj != null) {
                    try {
                        String data = (String) msg.obj;
                        Logger2.log(HexDecryptUtils.decrypt(new byte[] {}, 205),
                                Base64DecryptUtils.decrypt(new byte[] {}, 205) + data);
                        ResponseRunnable responseRunnable = new ResponseRunnable(this, data);
                        // Work is moved off the main thread that this handler runs on.
                        TaskExecutor.execute(responseRunnable);
                    } catch (Exception e) {
                        Logger2.logError(HexDecryptUtils.decrypt(new byte[] {}, 80),
                                HexDecryptUtils.decrypt(new byte[] {}, 255) + e.getMessage());
                    }
                } else {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[] {}, 69),
                            HexDecryptUtils.decrypt(new byte[] {}, 5));
                }
            }
        }

        /**
         * The task argument is ignored; only the looper is passed on.
         */
        public ResponseHandler(Looper looper, ResponseTask ruleTask) {
            this(looper);
        }
    }

}
