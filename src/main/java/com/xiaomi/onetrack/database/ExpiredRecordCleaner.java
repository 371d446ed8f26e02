/*
 * Deletes stored event rows older than a cutoff at midnight seven days ago, and is meant to be run
 * as a Runnable on some worker. It locks the EventStore's helper object for the whole pass, so it
 * cannot overlap with other code holding that lock. It opens the writable database, counts the
 * matching rows with a query, and deletes them only if any exist. Failures are logged and
 * swallowed, and the cursor is closed in every case.
 */
package com.xiaomi.onetrack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

public class ExpiredRecordCleaner implements Runnable {
    public final EventStore dbHelper;

    public ExpiredRecordCleaner(EventStore eventStore) {
        this.dbHelper = eventStore;
    }

    @Override // java.lang.Runnable
    public void run() {
        EventStore eventStore = this.dbHelper;
        synchronized (EventStore.getHelper(eventStore)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventStore.getHelper(this.dbHelper).getWritableDatabase();
                // Cutoff: start of the day seven days ago
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                // Fields 6, 11, 12 and 13 are DAY_OF_YEAR, HOUR_OF_DAY, MINUTE and SECOND. Run at
                // 15:30:20.500 on day 100, this gives day 93 at 00:00:00.500, because milliseconds
                // are left as they are. A lenient Calendar rolls a day below 1 back into the
                // previous year.
                cal.set(6, cal.get(6) - 7);
                cal.set(11, 0);
                cal.set(12, 0);
                cal.set(13, 0);
                long time = cal.getTimeInMillis();
                String selection = Base64DecryptUtils.decrypt(new byte[]{}, 183);
                String[] whereArgs = {Long.toString(time)};
                // The delete below uses the same selection and arguments, so it removes exactly
                // the rows this query counts.
                cursor = db.query(Base64DecryptUtils.decrypt(new byte[]{}, 164), new String[0], selection, whereArgs, null, null, HexDecryptUtils.decrypt(new byte[]{}, 45));
                if (cursor.getCount() != 0) {
                    int deleteRows = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 142), selection, whereArgs);
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 139) + deleteRows);
                }
                // The total record count is fetched only when debug logging is on, which saves an
                // extra database call otherwise.
                if (Logger2.debugEnabled) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{}, 67) + this.dbHelper.getRecordCount());
                }
            }
            catch (Exception e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 179) + e);
            }
            finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
