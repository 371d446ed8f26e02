/*
 * Stores events in a local SQLite table with each payload AES-encrypted, and reads them back in
 * batches for upload. Callers hand events to enqueue, which posts a task to BackgroundWorker.
 * insert validates, encrypts and stores a row while holding the dbHelper lock, and deleteByIds
 * takes the same lock. queryBatch decrypts rows in the order the query returns them, gives up when
 * the first row's version is newer than the caller's, and caps each batch by character count.
 * deleteByIds removes rows by id and sets SdkConfig's paused flag from the number of rows left;
 * getInstance calls init on demand if no store exists yet.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.config2.AesUtils;
import com.xiaomi.onetrack.config2.Codec;
import com.xiaomi.onetrack.config2.DigestUtils;
import com.xiaomi.onetrack.event.ContextHolder;
import com.xiaomi.onetrack.event.EventData;
import com.xiaomi.onetrack.config.SdkConfig;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * event持久化读写
 * !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
 * !!!!!!!!!!!!!注意：数据库升级逻辑别搞错了，要考虑数据安全!!!!!!!!!!!!!!!
 * !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
 */
public class EventStore {
    private static final String LOG_TAG = com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 110);
    private static final boolean DEBUG = false;
    private static final int MAX_EVENTS = 300;
    private static final int MAX_AGE_DAYS = 7;
    /**
     * Limit in bytes on the encrypted payload, checked in insert: 200 * 1024 = 204,800.
     */
    private static final int MAX_BLOB_SIZE = 200 * 1024; //blob类型数据大小
    /**
     * Limit on the running total of decrypted characters in one queryBatch result: 300 * 1024 =
     * 307,200.
     */
    private static final int MAX_BATCH_CHARS = 300 * 1024; //单次批处理数据大小
    private static final String ENCRYPTION_KEY = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 220);
    private static EventStore sInstance;
    private DatabaseHelper dbHelper;

    /**
     * Uses ContextHolder's context rather than the one passed to init, and queues one
     * ExpiredDataCleaner task each time a store is built.
     */
    private EventStore() {
        Context context = ContextHolder.getContext();
        dbHelper = new DatabaseHelper(context);
        scheduleCleanup();
    }

    /**
     * Double-checked locking on the class lets only the first caller construct the store.
     * registerReceiver runs outside the lock on every call, using the caller's context.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (EventStore.class) {
                if (sInstance == null) {
                    sInstance = new EventStore();
                }
            }
        }
        registerReceiver(context);
    }

    /**
     * If init has not run, it is called here with the application context, so the receiver gets
     * registered on this path too.
     */
    public static EventStore getInstance() {
        if (sInstance == null) {
            init(ContextHolder.getAppContext());
        }
        return sInstance;
    }

    //异步入库
    public synchronized void enqueue(EventData eventData) {
        // The write happens in a task posted to BackgroundWorker, so the caller does not wait for
        // the database.
        BackgroundWorker.post(new EventSaveTask(this, eventData));
    }

    //经过新增的version进行过滤
    public EventBatch queryBatch(int curVersion) {
        // Holds the version read from the first row, not a column index; it stays -1 until a row
        // is read.
        int gVersionIndex = -1;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Reads all columns of the table and walks the rows until they run out or the
            // character cap triggers a break.
            cursor = db.query(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 73), null, null, null, null, null, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 206));
            int idIndex = cursor.getColumnIndex(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 242));
            int tagIndex = cursor.getColumnIndex(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 159));
            cursor.getColumnIndex(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 133));
            cursor.getColumnIndex(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 33));
            int versionIndex = cursor.getColumnIndex(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 216));
            int dataIndex = cursor.getColumnIndex(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 106));
            int timeIndex = cursor.getColumnIndex(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 161));
            JSONArray jsonArray = new JSONArray();
            ArrayList<Long> idList = new ArrayList<>();
            boolean firstRecord = true;
            int batchSizeCount = 0;
            int eventCount = 0;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                cursor.getLong(timeIndex);
                cursor.getString(tagIndex);
                byte[] blobData = cursor.getBlob(dataIndex);
                String data = null;
                if (blobData != null) {
                    data = decrypt(blobData);
                }
                // 首个值，判断是否有新版本
                if (firstRecord) {
                    // Only the first row's version is compared; later rows are added whatever
                    // their version. Example: with curVersion 3 and a first-row version of 4, the
                    // method returns null without reading further.
                    gVersionIndex = cursor.getInt(versionIndex);
                    //存在更高版本的数据时退出
                    if (gVersionIndex > curVersion) {
                        Logger2.debug(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 180), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 154) + curVersion + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 110) + gVersionIndex);
                        return null;
                    }
                    firstRecord = false;
                }
                JSONObject jsonObject = new JSONObject(data);
                try {
                    jsonArray.put(jsonObject);
                    idList.add(id);
                    eventCount++;
                } catch (Exception e) {
                    Logger2.error(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 112), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 87), e);
                }
                // 单次上传过大产生上传失败的情况，进行分割处理
                batchSizeCount += data.length();
                // The row that crosses the cap is still included, so a batch can exceed
                // MAX_BATCH_CHARS by one row. Rows of 200,000 and 150,000 characters reach 350,000
                // and stop after the second.
                if (batchSizeCount >= MAX_BATCH_CHARS) {
                    Logger2.debug(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 175), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 127) + batchSizeCount);
                    break;
                }
            }
            if (idList.size() > 0) {
                // isAfterLast is true only when the loop ran out of rows. After a break, the
                // cursor still sits on the last row added, so that row's version is compared;
                // checkComplete becomes true if it exceeds curVersion.
                boolean checkComplete = cursor.isAfterLast();
                if (checkComplete) {
                    Logger2.debug(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 166), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 9));
                } else {
                    int clientVersion = cursor.getInt(versionIndex);
                    if (clientVersion > curVersion) {
                        checkComplete = true;
                    }
                }

                // eventCount matches idList.size() because both grow in the same step.
                EventBatch batch = new EventBatch(jsonArray, eventCount, idList, checkComplete);
                return batch;
            }
        } catch (SQLiteBlobTooBigException e) {
            Logger2.error(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 47), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 245), e);
            // When a blob is too large to load, every stored row is deleted and the method falls
            // through to return null.
            clearAll();
        } catch (Exception e) {
            // Any other failure, including a JSON parse error, is only logged and also yields
            // null.
            Logger2.debug(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 225), "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public void scheduleCleanup() {
        BackgroundWorker.post(new ExpiredDataCleaner(this));
    }

    public int deleteByIds(ArrayList<Long> ids) {
        // Takes the same dbHelper lock as insert, so a delete and an insert never run at the same
        // time.
        synchronized (dbHelper) {
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // The initial capacity assumes every id has as many digits as the first plus one
                // separator, with 16 spare for the fixed text. Ids 1234, 1235 and 1236 give
                // (4+1)*3+16 = 31; the builder grows if this is too small.
                StringBuilder builder = new StringBuilder((Long.toString(ids.get(0)).length() + 1) * ids.size() + 16);
                // The clause is a fixed prefix, the ids joined by a separator string, and a
                // closing suffix. The ids are written inline, so delete gets no bind arguments.
                builder.append(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 132)).append(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 100)).append(ids.get(0));
                for (int i = 1, size = ids.size(); i < size; i++) {
                    builder.append(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 122)).append(ids.get(i));
                }
                builder.append(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 87));
                int count = db.delete(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 176), builder.toString(), null);
                Logger2.debug(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 99), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 115) + count);
                // The remaining count is read through the singleton rather than this instance.
                // SdkConfig is then paused exactly when the table is empty.
                EventStore sInstance = EventStore.getInstance();
                long eventCount = sInstance.count();
                SdkConfig.setPaused(eventCount == 0);
                Logger2.debug(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{125, 11, 110, 0, 116, 57, 88, 54, 87, 48, 85, 39}, 56), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 139) + eventCount);
                return count;
            } catch (Exception e) {
                // Any failure is logged and reported as 0 rows deleted.
                Logger2.error(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 166), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 77) + e);
            }
            return 0;
        }
    }

    /**
     * Deletes every row by passing no where clause; its only caller is the blob-too-big handler in
     * queryBatch.
     */
    private void clearAll() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 177), null, null);
            Logger2.debug(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 193), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 161));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts rows with queryNumEntries; used by insert's debug log and by deleteByIds.
     */
    public long count() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 144));
    }

    /**
     * Registers the single static sReceiver for two actions on the given context.
     */
    private static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 41));
        filter.addAction(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 72));
        context.registerReceiver(sReceiver, filter);
    }

    private void insert(EventData eventData) {
        // 做同步
        synchronized (dbHelper) {
            // Invalid events are dropped with a warning and never reach the database.
            if (!eventData.isValid()) {
                Logger2.warn(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 57),
                        com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 173)
                                + eventData.getTag());
                return;
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 204), eventData.getType());
            values.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 119), eventData.getCategory());
            values.put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 219), eventData.getTag());
            values.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 218), eventData.getPriority());
            // The stored time is taken here. The time saved to PrefUtils comes from a second
            // currentTimeMillis call, so the two can differ slightly.
            values.put(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 57), System.currentTimeMillis());
            byte[] data = encrypt(eventData.getData().toString());
            // The limit applies to the encrypted bytes: a 204,801-byte blob is logged and dropped,
            // and no row is inserted.
            if (data.length > MAX_BLOB_SIZE) {
                Logger2.error(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 253), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 226));
                return;
            }
            values.put(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 205), data);
            // SQLiteDatabase.insert returns -1 on failure; in that case the paused state and the
            // saved time are left unchanged.
            long rowID = db.insert(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 162), null, values);
            Logger2.debug(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 30), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 154) + rowID);
            if (rowID != -1) {
                if (Logger2.debugEnabled) {
                    Logger2.debug(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 72),
                            com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 207)
                                    + count());
                }
                // 记录事件时间
                long eventTime = System.currentTimeMillis();
                // Only events whose tag equals one specific string have their time recorded in
                // PrefUtils.
                if (com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 255).equals(eventData.getTag())) {
                    PrefUtils.saveEventTime(eventTime);
                }
                // Every successful insert unpauses SdkConfig, the counterpart of deleteByIds
                // pausing when the table is empty.
                SdkConfig.setPaused(false);
            }
        }
    }

    /**
     * SQLiteOpenHelper that creates the event table with a single SQL statement, at schema version
     * 1.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        public static final String COLUMN_ID = null;

        public static final String COLUMN_TYPE = null;

        public static final String COLUMN_CATEGORY = null;

        public static final String COLUMN_TAG = null;

        public static final String COLUMN_SOURCE = null;

        public static final String COLUMN_PRIORITY = null;

        public static final String COLUMN_TIMESTAMP = null;

        public static final String COLUMN_DATA = null;

        public static final String COLUMN_VERSION = null;

        private static final int DATABASE_VERSION = 1;

        private static final String DATABASE_NAME = null;

        public DatabaseHelper(Context context) {
            // The database name comes from a helper call, and no cursor factory is given.
            super(context, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 76), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created.
            db.execSQL(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 116));
        }

        /**
         * Does nothing when the version number rises, so the existing schema and rows stay as they
         * were.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    /**
     * One receiver instance shared by every registerReceiver call.
     */
    private static BroadcastReceiver sReceiver = new EventReceiver();

    /**
     * Gives code outside the instance access to the private helper.
     */
    public static DatabaseHelper getDbHelper(EventStore store) {
        return store.dbHelper;
    }

    /**
     * Static route into the private insert, which writes synchronously on the calling thread.
     */
    public static void saveEvent(EventStore db, EventData mEventData) {
        db.insert(mEventData);
    }

    /**
     * The key is the hex string of Codec's key bytes, and AES is given that string's bytes rather
     * than the raw bytes. encrypt and decrypt must derive the key the same way.
     */
    public static byte[] encrypt(String plainText) {
        String secretKey = DigestUtils.toHexString(Codec.getKeyBytes(), true);
        return AesUtils.encryptAes(plainText.getBytes(), secretKey.getBytes());
    }

    /**
     * Inverse of encrypt. The decrypted bytes become a String in the platform default charset,
     * matching the getBytes call in encrypt.
     */
    public static String decrypt(byte[] content) {
        String secretKey = DigestUtils.toHexString(Codec.getKeyBytes(), true);
        byte[] redText = AesUtils.decryptAes(content, secretKey.getBytes());
        return new String(redText);
    }

}
