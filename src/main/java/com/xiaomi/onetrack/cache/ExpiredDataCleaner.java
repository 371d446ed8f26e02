/*
 * Runnable that deletes stored rows older than a cut-off: midnight seven days before today. It
 * then pauses SdkConfig when no rows remain. The lock on the EventStore's db helper is held for
 * the whole run, so this work does not interleave with other code that synchronizes on that
 * helper.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.SdkConfig;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

public class ExpiredDataCleaner implements Runnable {
    public final EventStore database;

    public ExpiredDataCleaner(EventStore database) {
        this.database = database;
    }

    @Override
    public void run() {
        synchronized (EventStore.getDbHelper(this.database)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase dev = EventStore.getDbHelper(this.database).getWritableDatabase();
                // cut-off time: seven days ago at 00:00:00
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Field 6 is DAY_OF_YEAR. Calendar is lenient by default, so going below day 1
                // rolls into the previous year. For example, day 3 minus 7 lands five days before
                // the new year.
                calendar.set(6, calendar.get(6) - 7);
                // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND. Milliseconds are not
                // reset, so the cut-off can lie up to 999 ms after midnight.
                calendar.set(11, 0);
                calendar.set(12, 0);
                calendar.set(13, 0);
                long time = calendar.getTimeInMillis();
                String q = HexDecryptUtils.decrypt(new byte[]{}, 44);
                String[] args = {Long.toString(time)};
                cursor = dev.query(HexDecryptUtils.decrypt(new byte[]{}, 153), new String[0], q, args, null, null, HexDecryptUtils.decrypt(new byte[]{}, 175));
                // The query only tests whether any row matches. The delete then reuses the same
                // selection and argument, so both apply the same cut-off.
                if (cursor.getCount() != 0) {
                    int deleted = dev.delete(Base64DecryptUtils.decrypt(new byte[]{}, 118), q, args);
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 137) + deleted);
                }
                long count = EventStore.getInstance().count();
                // Paused is set to true exactly when the count is zero after cleaning.
                SdkConfig.setPaused(count == 0L);
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 245) + count);
            } catch (Exception e) {
                Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 124) + e);
            } finally {
                // The cursor is still null if getWritableDatabase or the query threw.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
