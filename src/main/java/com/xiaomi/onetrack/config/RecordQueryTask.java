/*
 * Reads the row selected by recordKey from a table in ConfigManager3's database and maps it to a
 * CachedRecord, as a Callable that can be submitted to an executor. Only the first matching row is
 * read. No match, or any exception from the query, a read or JSON parsing, returns null. Every
 * exit closes the cursor.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class RecordQueryTask implements Callable {
   public final ConfigManager3 dbHelper;
   public final String recordKey;

   public RecordQueryTask(ConfigManager3 dbHelper, String recordKey) {
      this.dbHelper = dbHelper;
      this.recordKey = recordKey;
   }

   public CachedRecord queryRecord() throws Exception {
      String col;
      Cursor cursor = null;
      // true while the query may still end abruptly; the finally block then closes the cursor
      boolean abrupt = false;

      CachedRecord record;
      // A hit leaves this block through break found, which skips the null-returning tail and
      // reaches the close-and-return code after the block.
      found: {
         try {
            // Set before the query, so anything thrown that the catch below does not handle (an
            // Error) still closes the cursor in finally.
            abrupt = true;
            String selection = Base64DecryptUtils.decrypt(new byte[]{}, 193);
            cursor = ConfigManager3.getDatabaseHelper(this.dbHelper).getWritableDatabase().query(HexDecryptUtils.decrypt(new byte[]{}, 241), null, selection, new String[]{this.recordKey}, null, null, null);
            int nameIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 216));
            int extraIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 206));
            int channelIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 128));
            int endTimeIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 223));
            if (cursor.moveToNext()) {
               record = new CachedRecord();
               record.name = cursor.getString(nameIndex);
               col = cursor.getString(extraIndex);
               if (!TextUtils.isEmpty(col)) {
                  record.extra = new JSONObject(col);
               }

               // startTime comes from ConfigManager3.getSampleRate applied to the parsed extra,
               // which is null when that column is empty.
               record.startTime = ConfigManager3.getSampleRate(record.extra);
               record.channel = cursor.getString(channelIndex);
               record.endTime = cursor.getLong(endTimeIndex);
               // Cleared before leaving so that finally does not close the cursor; the code after
               // the block closes it once.
               abrupt = false;
               break found;
            }

            abrupt = false;
         } catch (Exception e) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 54), e.getMessage());
            abrupt = false;
            if (cursor != null) {
               try {
                  cursor.close();
               } catch (Exception closeError) {
                  Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 197));
               }
            }

            return null;
         } finally {
            if (abrupt) {
               if (cursor != null) {
                  try {
                     cursor.close();
                  } catch (Exception closeError) {
                     Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 17), HexDecryptUtils.decrypt(new byte[]{}, 198));
                  }
               }

            }
         }

         // Reached only when no row matched.
         if (cursor != null) {
            try {
               cursor.close();
            } catch (Exception closeError) {
               Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 177), HexDecryptUtils.decrypt(new byte[]{}, 206));
            }
         }

         return null;
      }

      // Reached only through break found, with record filled.
      if (cursor != null) {
         try {
            cursor.close();
         } catch (Exception closeError) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 20));
         }
      }

      return record;
   }

   /**
    * A raw Callable, so callers get an Object that is either a CachedRecord or null.
    */
   @Override
   public Object call() throws Exception {
      return this.queryRecord();
   }
}
