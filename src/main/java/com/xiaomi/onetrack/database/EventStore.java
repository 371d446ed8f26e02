/*
 * Keeps tracked event records in a local SQLite database and hands them back in batches for
 * further attempts. One instance is created lazily, and its constructor posts an
 * ExpiredRecordCleaner task to TaskExecutor. Records come in through insertRecord, directly or via
 * the static insert, and loadBatch reads them back, keeping only rows that isRetryDue accepts. The
 * delete and update methods then act on row ids. Every public method that changes rows, and
 * loadBatch, synchronizes on the single DatabaseHelper, so these reads and writes never interleave
 * across threads. getRecordCount and clearTable take no lock of their own.
 */
package com.xiaomi.onetrack.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.SdkConfig;
import com.xiaomi.onetrack.database.executor.TaskExecutor;
import com.xiaomi.onetrack.database.model.EventRecord;
import com.xiaomi.onetrack.scheduler.EventBatch;
import com.xiaomi.onetrack.event.ContextHolder;
import com.xiaomi.onetrack.event.EventData;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.Iterator;

public class EventStore {
    private static final String TAG = null;
    private static final int MAX_DB_SIZE = 204800;
    private static final int MAX_BATCH_SIZE = 100;
    private static final int MAX_RETRY_COUNT = 4;
    private static final int MAX_RECORD_AGE = 300;
    private static final String TABLE_NAME = null;
    private static final int RETENTION_DAYS = 7;
    private static EventStore INSTANCE = null;
    /**
     * Besides owning the database, this helper is the monitor that every synchronized block below
     * locks on. Replacing it per call would remove the mutual exclusion between inserts, loads and
     * deletes.
     */
    private final DatabaseHelper dbHelper = new DatabaseHelper(ContextHolder.getContext());

    /**
     * Lets code that holds an instance reach the private insertRecord, which returns the new row
     * id or -1 if the record was rejected or the insert failed.
     */
    public static long insert(EventStore store, EventRecord record) {
        return store.insertRecord(record);
    }

    private EventStore() {
        // Runs from the constructor, so the cleanup task is queued exactly once for the single
        // instance that initialize creates.
        scheduleInit();
    }

    private void clearTable() {
        try {
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            // A null where clause makes SQLiteDatabase.delete remove every row in the table. Any
            // exception is printed and swallowed, so the caller carries on. This method takes no
            // lock itself and relies on loadBatch already holding the helper monitor.
            db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 47), null, null);
            Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 8), HexDecryptUtils.decrypt(new byte[]{}, 186));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reads at most 100 records that are due for another attempt.
    public EventBatch loadBatch() {
        // Holding the helper lock keeps inserts and deletes from changing the table while the
        // cursor is being walked.
        synchronized (this.dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteOpenHelper helper = this.dbHelper;
                SQLiteDatabase readableDatabase = helper.getReadableDatabase();
                String table = Base64DecryptUtils.decrypt(new byte[]{}, 39);
                String orderBy = HexDecryptUtils.decrypt(new byte[]{}, 209);
                cursor = readableDatabase.query(table, null, null, null, null, null, orderBy);
                int typeIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 55));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 103));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 61));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 242));
                int timeIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 37));
                int priorityIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 237));
                int attemptsIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 11));
                ArrayList<EventRecord> list = new ArrayList<>();
                long currentTime = System.currentTimeMillis();
                int count = 0;
                while (cursor.moveToNext()) {
                    int retryCount = cursor.getInt(attemptsIndex);
                    long timestamp = cursor.getLong(timeIndex);
                    // Rows that are not yet due are skipped without counting, so the batch can
                    // hold fewer than 100 rows even when the table has more.
                    if (isRetryDue(currentTime, timestamp, retryCount)) {
                        int type = cursor.getInt(typeIndex);
                        String payload = cursor.getString(priorityIndex);
                        EventRecord record = new EventRecord();
                        record.setKey(payload);
                        record.setType(type);
                        record.setTimestamp(timestamp);
                        record.setRetryCount(retryCount);
                        list.add(record);
                        count++;
                        // The loop stops after 100 accepted rows. At that point the cursor still
                        // sits on the last accepted row, so isAfterLast below is false and the
                        // batch reports more rows remaining, even when that row was the final one.
                        if (count >= 100) {
                            break;
                        }
                    }
                }
                // An empty list keeps isLast true, so a table with no due rows reports a finished
                // batch of size 0.
                boolean isLast = true;
                if (list.size() > 0) {
                    byte[] encodedTag = {-96, -60, -119, -26, -120, -31, -107, -6, -120, -59, -92, -54, -85, -52, -87, -37};
                    Logger2.i(HexDecryptUtils.decrypt(encodedTag, 225), HexDecryptUtils.decrypt(new byte[]{}, 226) + list.size());
                    if (!cursor.isAfterLast()) {
                        isLast = false;
                    } else {
                        byte[] encodedTag2 = {-110, -10, -69, -44, -70, -45, -89, -56, -70, -9, -106, -8, -103, -2, -101, -23};
                        Logger2.i(HexDecryptUtils.decrypt(encodedTag2, 211), HexDecryptUtils.decrypt(new byte[]{}, 81));
                    }
                }
                return new EventBatch(count, list, isLast);
            } catch (SQLiteBlobTooBigException e2) {
                Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 68), e2);
                clearTable();
            } catch (Exception e) {
                Logger2.i(HexDecryptUtils.decrypt(new byte[]{}, 85), "", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The method returns null only when one of the catches ran. Callers must treat null as
            // a failed read, distinct from an empty batch.
            return null;
        }
    }

    public void scheduleInit() {
        // The cleaner is handed this instance, and the work runs on whatever thread TaskExecutor
        // uses, not on the caller's thread.
        TaskExecutor.post(new ExpiredRecordCleaner(this));
    }

    public void deleteOldRecords() {
        synchronized (this.dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                String selection = HexDecryptUtils.decrypt(new byte[]{}, 216);
                // The same selection and single argument "4" are used for both the probe query and
                // the delete. The delete therefore runs only when the probe finds at least one
                // matching row.
                String[] selectionArgs = {Long.toString(4L)};
                // The projection is empty because only the row count of the cursor is read.
                cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 179), new String[0], selection, selectionArgs, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 144));
                if (cursor.getCount() != 0) {
                    int count = db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 15), selection, selectionArgs);
                    byte[] encodedTag = {100, 0, 77, 34, 76, 37, 81, 62, 76, 1, 96, 14, 111, 8, 109, 31};
                    Logger2.i(HexDecryptUtils.decrypt(encodedTag, 37), HexDecryptUtils.decrypt(new byte[]{}, 116) + count);
                }
                // Counting rows costs an extra query, so it only happens when debug logging is on.
                if (Logger2.DEBUG) {
                    Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 214), Base64DecryptUtils.decrypt(new byte[]{}, 133) + getRecordCount());
                }
            } catch (Exception e) {
                // Failures are logged at debug level and swallowed, so a failed cleanup leaves the
                // rows in place for a later pass.
                Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 56), HexDecryptUtils.decrypt(new byte[]{}, 238) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    public long getRecordCount() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        // DatabaseUtils.queryNumEntries runs a count over the whole table. This method does not
        // lock, so if it is called outside a synchronized block the count may shift while other
        // threads write.
        return DatabaseUtils.queryNumEntries(db, Base64DecryptUtils.decrypt(new byte[]{}, 206));
    }

    public static DatabaseHelper getHelper(EventStore store) {
        // Gives other classes the helper, and with it the monitor that this class synchronizes on.
        return store.dbHelper;
    }

    /**
     * Opens the database at schema version 1 and creates its schema with a single SQL statement
     * when the file does not yet exist.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String COLUMN_ID = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_EVENT = null;
        public static final String COLUMN_PACKAGE = null;
        public static final String COLUMN_DURATION = null;
        public static final String COLUMN_RETRY = null;
        private static final int DATABASE_VERSION = 1;
        private static final String TABLE_NAME = null;

        public DatabaseHelper(Context context) {
            super(context, Base64DecryptUtils.decrypt(new byte[]{}, 103), null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 244));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public static EventStore getInstance() {
        // The first call creates the instance using the application context held by ContextHolder,
        // and later calls return the stored instance.
        if (INSTANCE == null) {
            initialize(ContextHolder.getContext());
        }
        return INSTANCE;
    }

    public static void initialize(Context context) {
        // The check is made twice: the outer one skips locking once the instance exists, and the
        // inner one stops two threads that both passed the outer check from each building an
        // instance.
        if (INSTANCE == null) {
            synchronized (EventStore.class) {
                if (INSTANCE == null) {
                    INSTANCE = new EventStore();
                }
            }
        }
    }

    public void loadAsync(EventData eventData) {
        try {
            // Any failure to queue the task is logged and dropped, so eventData is then never
            // stored.
            TaskExecutor.post(new AddCallbackTask(this, eventData));
        } catch (Throwable t) {
            Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 14), Base64DecryptUtils.decrypt(new byte[]{}, 91) + t.getMessage());
        }
    }

    private long insertRecord(EventRecord record) {
        long id;
        synchronized (this.dbHelper) {
            try {
                // Invalid records return -1 before the database is opened, the same value a failed
                // insert returns.
                if (!record.isValid()) {
                    Logger2.w(HexDecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 98) + record.getPayload());
                    return -1L;
                }
                SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 172), record.getAppId());
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 232), record.getEventName());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 40), record.getPayload());
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 220), Long.valueOf(record.getTimestamp()));
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 98), record.getKey());
                // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails
                // without throwing.
                id = db.insert(Base64DecryptUtils.decrypt(new byte[]{}, 247), null, values);
                Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 216) + id);
                if (Logger2.DEBUG) {
                    Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 203) + getRecordCount());
                }
            } catch (Throwable t) {
                Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 241) + t.getMessage());
                return -1L;
            }
        }
        return id;
    }

    public int deleteByIds(ArrayList<Integer> ids) {
        synchronized (this.dbHelper) {
            // A null or empty list returns 0 without opening the database.
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                // This is only a capacity hint sized from the first id. For example, ids [7, 12,
                // 305] give (1 + 1) * 3 + 16 = 22 chars, and the builder grows past that if the
                // longer ids need more room.
                StringBuilder whereClause = new StringBuilder((Long.toString(ids.get(0).intValue()).length() + 1) * ids.size() + 16);
                whereClause.append(Base64DecryptUtils.decrypt(new byte[]{}, 139));
                whereClause.append(Base64DecryptUtils.decrypt(new byte[]{}, 106));
                // The clause is built from a prefix, the first id, then a separator and id for
                // each remaining element, then a closing piece. The ids are inlined as integers,
                // which is why the delete passes null where arguments.
                whereClause.append(ids.get(0));
                for (int i = 1; i < ids.size(); i++) {
                    whereClause.append(HexDecryptUtils.decrypt(new byte[]{}, 236));
                    whereClause.append(ids.get(i));
                }
                whereClause.append(HexDecryptUtils.decrypt(new byte[]{}, 110));
                int deleted = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 10), whereClause.toString(), null);
                Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 164), HexDecryptUtils.decrypt(new byte[]{}, 200) + deleted);
                if (Logger2.DEBUG) {
                    Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 160) + getRecordCount());
                }
                return deleted;
            } catch (Exception e) {
                Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 216) + e);
                // Any failure is reported as 0 deleted rows, so callers cannot tell an error from
                // ids that matched nothing.
                return 0;
            }
        }
    }

    public void updateByIds(ArrayList<Integer> ids) {
        synchronized (this.dbHelper) {
            try {
                if (ids != null && ids.size() > 0) {
                    // result is not used
                    Base64DecryptUtils.decrypt(new byte[]{}, 16);
                    SQLiteDatabase db = null;
                    try {
                        db = this.dbHelper.getWritableDatabase();
                        // One statement runs per id inside a single transaction. If any statement
                        // throws, setTransactionSuccessful is skipped and endTransaction rolls
                        // back every update made for the list.
                        db.beginTransaction();
                        Iterator<Integer> it = ids.iterator();
                        while (it.hasNext()) {
                            int id = it.next().intValue();
                            String sql = String.format(HexDecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 252), Base64DecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 182), Integer.valueOf(id));
                            db.execSQL(sql);
                        }
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 143) + e.getMessage());
                        if (db != null) {
                            try {
                                db.endTransaction();
                                db.close();
                            } catch (Exception e3) {
                                byte[] encodedTag = {47, 112, 114, 88, 117, 78, 97, 47, 121, 54, 84, 87, 109, 47, 113, 85, 57, 90, 76, 51, 104, 81, 61, 61, 10};
                                Logger2.e(Base64DecryptUtils.decrypt(encodedTag, 191), HexDecryptUtils.decrypt(new byte[]{}, 225) + e3.getMessage());
                            }
                        }
                        // After a failed update the transaction is ended, which rolls it back, and
                        // the database is closed. A later getWritableDatabase call reopens it.
                        return;
                    } catch (Throwable error) {
                        if (db != null) {
                            try {
                                db.endTransaction();
                                db.close();
                            } catch (Exception e4) {
                                Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 58) + e4.getMessage());
                            }
                        }
                        // Non-Exception throwables are cleaned up the same way and rethrown, and
                        // the outer catch then logs them. The method therefore never throws to its
                        // caller.
                        throw error;
                    }
                    try {
                        // On success, endTransaction commits the updates, because
                        // setTransactionSuccessful has already been called. The database is closed
                        // afterwards in this case as well.
                        db.endTransaction();
                        db.close();
                    } catch (Exception e) {
                        Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 136) + e.getMessage());
                    }
                }
            } catch (Throwable e2) {
                Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 104) + e2.getMessage());
            }
        }
    }

    // Records below four attempts become due again once the interval for their attempt has passed.
    public boolean isRetryDue(long currentTime, long eventTimestamp, int retryCount) {
        // A record with zero or negative attempts is due at once. For example, retryCount 0
        // returns true whatever the timestamps are.
        if (retryCount <= 0) {
            return true;
        }
        if (retryCount < 4) {
            // The interval is looked up by attempt index minus one. For example, with retryCount 2
            // and a getInterval(1) of 60000, a record 90000 ms old is due, because 90000 >= 60000.
            // The absolute difference also accepts timestamps that lie in the future by the same
            // margin.
            int spaceTime = SdkConfig.getInterval(retryCount - 1);
            return Math.abs(currentTime - eventTimestamp) >= ((long) spaceTime);
        }
        // Records with four or more attempts are never returned by loadBatch again.
        return false;
    }
}
