/*
 * Keeps a process-wide cache of configuration records keyed by name, backed by a SQLite database
 * reached through DatabaseHelper. Reads go through getEntry or findConfigItem, which reload a
 * record on the BackgroundWorker via RecordQueryTask when it is absent or flagged stale, blocking
 * the caller for up to five seconds. Writes are queued with saveEntries, and the static
 * persistEntries is the outside path into writeEntries. writeEntries upserts each record in one
 * transaction and flags its name stale so the next read reloads it. The typed getters pick one
 * item from an array inside a record's extra JSON and return the caller's default on any miss or
 * error.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.BackgroundWorker;
import com.xiaomi.onetrack.event.ContextHolder;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * entries and staleFlags are the shared state: a name maps to its cached record, and a true flag
 * forces the next lookup of that name to query the database again.
 */
public class ConfigManager3 {
    private static final String TAG = null;
    /**
     * Upper bound and default for readSampleRate; any rate outside 0..100 is replaced by it.
     */
    private static final int MAX_SAMPLE_RATE = 100;

    // 缓存的 entries 集合
    private ConcurrentHashMap<String, CachedRecord> entries = new ConcurrentHashMap<>();
    // 标记每个 key 是否需要刷新
    private ConcurrentHashMap<String, Boolean> staleFlags = new ConcurrentHashMap<>();

    // 数据库帮助类
    private DatabaseHelper databaseHelper;

    /**
     * The holder class is initialized on the first get(), so the constructor, and with it the
     * ContextHolder lookup, runs on the first getInstance call; ContextHolder should already hold
     * a context by then.
     */
    public static class InstanceHolder {
        private static final ConfigManager3 INSTANCE = new ConfigManager3();

        private InstanceHolder() {}

        public static ConfigManager3 get() {
            return INSTANCE;
        }
    }

    // 通过 getInstance 获取单例
    public static ConfigManager3 getInstance() {
        return InstanceHolder.get();
    }

    private ConfigManager3() {
        // 初始化 DatabaseHelper
        Context context = ContextHolder.getContext();
        databaseHelper = new DatabaseHelper(context);
    }

    /**
     * Static accessor that lets code holding a manager reach its database helper.
     */
    public static DatabaseHelper getDatabaseHelper(ConfigManager3 manager) {
        return manager.databaseHelper;
    }

    public static void persistEntries(ConfigManager3 manager, ArrayList list) {
        manager.writeEntries(list);
    }

    /**
     * Public wrapper over readSampleRate.
     */
    public static int getSampleRate(JSONObject jsonObject) {
        return readSampleRate(jsonObject);
    }

    // 在后台异步保存数据
    public void saveEntries(final ArrayList<CachedRecord> entryList) {
        // Returns at once and the write happens later on the worker, so stale flags are only set
        // once writeEntries runs; a read made right after this call can still return the
        // previously cached record.
        BackgroundWorker.post(new ListProcessTask(this, entryList));
    }

    // 提交 DeleteEventTask 并等待其完成
    public void removeEntry(final String s) {
        // Blocks the caller until DeleteEventTask has run. The cached entry is dropped only after
        // the task completes; if get throws (interrupt or task failure) the entry stays cached.
        // Its stale flag is never touched here.
        DeleteEventTask eventTask = new DeleteEventTask(this, s);
        FutureTask<Void> futureTask = new FutureTask<>(eventTask, null);

        BackgroundWorker.post(futureTask);
        try {
            futureTask.get();  // 等待任务完成
            entries.remove(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取指定 entry 的数据
    public CachedRecord getEntry(final String key) {
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 225) + key);
        // A null or empty key returns null before any cache or database access.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 83) + staleFlags + Base64DecryptUtils.decrypt(new byte[]{}, 163) + String.valueOf(entries.get(key)));
        try {
            // staleFlags.get is only reached after containsKey, so the unboxed value is present.
            // If loading fails, the old record (or null) stays in the map and is what gets
            // returned.
            if (entries.get(key) == null || (staleFlags.containsKey(key) && staleFlags.get(key))) {
                loadEntry(key);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 79) + e.getMessage());
        }
        return entries.get(key);
    }

    // 异步加载 entry 并更新到缓存
    public void loadEntry(final String key) {
        RecordQueryTask recordQueryTask = new RecordQueryTask(this, key);
        FutureTask<CachedRecord> futureTask = new FutureTask<>(recordQueryTask);
        // The query runs on the worker while this thread waits at most five seconds. On timeout,
        // interrupt or task failure the exception is logged and the cache and stale flag stay as
        // they were, so the next read tries again. A timed-out task is not cancelled.
        BackgroundWorker.post(futureTask);

        try {
            // 阻塞并等待异步任务的结果
            CachedRecord cachedRecord = futureTask.get(5, TimeUnit.SECONDS);  // 设置超时时间为 5 秒

            // A null result leaves the cache untouched, so a name with no stored row is queried
            // again on every lookup.
            if (cachedRecord != null) {
                // 更新缓存
                entries.put(key, cachedRecord);
                // The flag is cleared only after the new record is in the map, so a reader that
                // sees false also sees the fresh record.
                staleFlags.put(key, false);  // 标记为不需要刷新

                if (Logger2.debugEnabled) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 189), Base64DecryptUtils.decrypt(new byte[]{}, 244) + key + HexDecryptUtils.decrypt(new byte[]{}, 179) + cachedRecord.toString());
                }
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 55), Base64DecryptUtils.decrypt(new byte[]{}, 66) + e.toString());
        }
    }

    // 将 ArrayList<CachedRecord> 中的记录存储到数据库
    private void writeEntries(ArrayList<CachedRecord> list) {
        // Upserts the whole list inside one transaction, so any exception rolls back every record
        // in the list, not only the one that failed.
        SQLiteDatabase database = null;
        try {
            database = databaseHelper.getWritableDatabase();
            database.beginTransaction();

            // The same where clause and name argument serve both the count and the update, so a
            // row is identified by the record name alone.
            String whereClause = Base64DecryptUtils.decrypt(new byte[]{}, 225);
            for (CachedRecord cachedRecord : list) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 77), cachedRecord.name);
                contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 228), cachedRecord.endTime);

                // extra and channel are added only when non-null. On update, a null field
                // therefore keeps the column value already stored instead of clearing it.
                if (cachedRecord.extra != null) {
                    contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 8), cachedRecord.extra.toString());
                }

                if (cachedRecord.channel != null) {
                    contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 252), cachedRecord.channel);
                }

                // Count-then-write: a name with 1 or more matching rows is updated in place; a
                // name with 0 rows is inserted as a new row.
                long queryNumEntries = DatabaseUtils.queryNumEntries(database, Base64DecryptUtils.decrypt(new byte[]{}, 133), whereClause, new String[]{cachedRecord.name});
                if (queryNumEntries > 0L) {
                    int update = database.update(Base64DecryptUtils.decrypt(new byte[]{}, 139), contentValues, whereClause, new String[]{cachedRecord.name});
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 47) + update);
                } else {
                    long insert = database.insert(Base64DecryptUtils.decrypt(new byte[]{}, 223), null, contentValues);
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 102) + insert);
                }
                // The flag is set before the commit. If a later record throws, earlier names stay
                // flagged even though their writes roll back, and the reload simply reads the old
                // rows.
                staleFlags.put(cachedRecord.name, true);  // 标记为需要刷新
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // Ending the transaction without setTransactionSuccessful rolls it back; the return
            // then skips the final endTransaction because it has already run.
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 218), e);
            if (database != null) {
                try {
                    database.endTransaction();
                } catch (Exception e2) {
                    Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 97), HexDecryptUtils.decrypt(new byte[]{}, 211) + e2);
                }
            }
            return;
        } catch (Throwable t) {
            // 异常退出前结束事务，再向上抛出
            if (database != null) {
                try {
                    database.endTransaction();
                } catch (Exception e2) {
                    Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 112) + e2);
                }
            }
            // Only non-Exception throwables reach this block; the transaction is rolled back and
            // the throwable passed on.
            throw t;
        }
        // On the normal path the transaction was marked successful, so this endTransaction commits
        // it.
        if (database != null) {
            try {
                database.endTransaction();
            } catch (Exception e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 69), Base64DecryptUtils.decrypt(new byte[]{}, 20) + e);
            }
        }
    }

    // 获取指定 key 的 boolean 配置
    public boolean getBoolean(String s, String s2, String s3, boolean b) {
        // s names the record, s2 selects an item in its array, and s3 is the field read from that
        // item. A missing item returns b, and a missing or non-boolean field makes getBoolean
        // throw, which is caught and also returns b.
        try {
            JSONObject jsonObjectFromCachedRecord = findConfigItem(s, s2);
            if (jsonObjectFromCachedRecord == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 79), HexDecryptUtils.decrypt(new byte[]{}, 220));
                return b;
            }
            return jsonObjectFromCachedRecord.getBoolean(s3);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 210), HexDecryptUtils.decrypt(new byte[]{}, 121) + e.toString());
            return b;
        }
    }

    // 获取指定 key 的 int 配置
    public int getInt(String s, String s2, String s3, int n) {
        // Same lookup as getBoolean; a missing or non-numeric field yields n.
        try {
            JSONObject jsonObjectFromCachedRecord = findConfigItem(s, s2);
            if (jsonObjectFromCachedRecord == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 202), Base64DecryptUtils.decrypt(new byte[]{}, 90));
                return n;
            }
            return jsonObjectFromCachedRecord.getInt(s3);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 82) + e.toString());
            return n;
        }
    }

    // 获取指定 key 的 String 配置
    public String getString(String s, String s2, String s3, String s4) {
        // Same lookup; a missing field yields s4.
        try {
            JSONObject jsonObjectFromCachedRecord = findConfigItem(s, s2);
            if (jsonObjectFromCachedRecord == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 76));
                return s4;
            }
            return jsonObjectFromCachedRecord.getString(s3);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 106) + e.toString());
            return s4;
        }
    }

    /**
     * Scans the array linearly and returns the first item whose string field equals s2, so later
     * duplicates are never seen. A non-object element throws before later elements are checked,
     * and the method then returns null even if a later element would match.
     */
    private JSONObject findConfigItem(String s, String s2) {
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s2)) {
            return null;
        }

        try {
            // 检查缓存中是否有数据
            CachedRecord cachedRecord = entries.get(s);
            // Same absent-or-stale reload rule as getEntry; the map is read again afterward
            // because loadEntry stores into it rather than returning the record.
            if (cachedRecord == null || (staleFlags.containsKey(s) && staleFlags.get(s))) {
                loadEntry(s);  // 如果缓存中没有数据或需要刷新，重新加载数据
            }

            cachedRecord = entries.get(s);
            if (cachedRecord != null && cachedRecord.extra != null) {
                JSONArray value = cachedRecord.extra.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 84));
                if (value != null) {
                    for (int i = 0; i < value.length(); i++) {
                        JSONObject jsonObject = value.getJSONObject(i);
                        if (TextUtils.equals(s2, jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 61)))) {
                            if (Logger2.debugEnabled) {
                                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 129) + ((jsonObject != null) ? jsonObject.toString() : ""));
                            }
                            return jsonObject;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 33) + ex.toString());
        }
        return null;
    }

    /**
     * Returns the record's channel, which is null when the record exists without one; "" is
     * returned only when no record is found.
     */
    public String getValue(String s) {
        CachedRecord cachedRecord = getEntry(s);
        if (cachedRecord != null) {
            return cachedRecord.channel;
        }
        return "";
    }

    /**
     * optString also yields "" when the key is missing, so callers cannot tell a missing key from
     * a missing record.
     */
    public String getExtra(String s) {
        CachedRecord cachedRecord = getEntry(s);
        if (cachedRecord != null) {
            JSONObject jsonObject = cachedRecord.extra;
            if (jsonObject != null) {
                return jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 242));
            }
        }
        return "";
    }

    /**
     * optInt yields 0 for a missing key, the same value returned when there is no record.
     */
    public int getVersion(String s) {
        CachedRecord cachedRecord = getEntry(s);
        if (cachedRecord != null) {
            JSONObject jsonObject = cachedRecord.extra;
            if (jsonObject != null) {
                return jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 231));
            }
        }
        return 0;
    }

    /**
     * Same lookup as getInt, reading the field as a long and returning n on any miss.
     */
    public long getLong(String s, String s2, String s3, long n) {
        try {
            JSONObject jsonObjectFromCachedRecord = findConfigItem(s, s2);
            if (jsonObjectFromCachedRecord == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 186));
                return n;
            }
            return jsonObjectFromCachedRecord.getLong(s3);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 168) + e.toString());
            return n;
        }
    }

    /**
     * Same lookup, reading the field as a double and returning n on any miss.
     */
    public double getDouble(String s, String s2, String s3, double n) {
        try {
            JSONObject jsonObjectFromCachedRecord = findConfigItem(s, s2);
            if (jsonObjectFromCachedRecord == null) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 64));
                return n;
            }
            return jsonObjectFromCachedRecord.getDouble(s3);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 230), HexDecryptUtils.decrypt(new byte[]{}, 139) + e.toString());
            return n;
        }
    }

    /**
     * Examples: 50 gives 50, 150 or -1 give 100, and a missing key gives 100. A null object throws
     * inside the try and also yields 100.
     */
    private static int readSampleRate(JSONObject jsonObject) {
        int n = MAX_SAMPLE_RATE;
        try {
            int optInt = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 156), MAX_SAMPLE_RATE);
            // 超出 0..100 范围时使用默认值
            if (optInt >= 0 && optInt <= MAX_SAMPLE_RATE) {
                n = optInt;
            }
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 152), HexDecryptUtils.decrypt(new byte[]{}, 195) + e.getMessage());
        }
        return n;
    }

    /**
     * An empty key or a record that cannot be loaded yields 100. Here only an absent record
     * triggers a load, but the getInt call below also reloads the record if it is flagged stale.
     */
    public long getExpireTime(String s, String s2) {
        if (TextUtils.isEmpty(s)) {
            return 100L;
        }
        try {
            CachedRecord cachedRecord = entries.get(s);
            if (cachedRecord == null) {
                loadEntry(s);
            }
            cachedRecord = entries.get(s);
            if (cachedRecord != null) {
                // -1 stands for "not found", so a stored value of -1 also falls back. For example,
                // a field value of 30 returns 30, while a missing field returns the record's
                // startTime.
                int n = getInt(s, s2, HexDecryptUtils.decrypt(new byte[]{}, 182), -1);
                if (n == -1) {
                    // getInt may have reloaded the record, so it is fetched again.
                    cachedRecord = entries.get(s);
                    if (cachedRecord != null) {
                        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 30), Base64DecryptUtils.decrypt(new byte[]{}, 188) + cachedRecord.startTime);
                        return cachedRecord.startTime;
                    }
                }
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 186) + n);
                return n;
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 204) + e.toString());
        }
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 145));
        return 100L;
    }

    /**
     * Reads the top-level key s2 of extra, not an item in the array used by the typed getters. It
     * returns false when the record, its extra or the key is missing, or when an error occurs.
     */
    public boolean isEnabled(String s, String s2) {
        boolean b = false;
        try {
            CachedRecord cachedRecord = getEntry(s);
            if (cachedRecord != null && cachedRecord.extra != null && cachedRecord.extra.has(s2)) {
                b = cachedRecord.extra.optBoolean(s2);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 157) + e.toString());
        }
        return b;
    }
}
