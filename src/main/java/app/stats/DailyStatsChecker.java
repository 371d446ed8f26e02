/*
 * Keeps a date marker and two integer values in KvStore, and resets the integers on the first call
 * after the formatted date changes. Nothing here schedules the check, so a reset only happens when
 * some caller invokes it.
 */
package app.stats;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.device.utils.KvStore;
import app.device.utils.LogHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DailyStatsChecker {
    
    // If today's formatted date differs from the stored one: logs two stored values,
    // resets two values to 0 and stores today's formatted date.
    public static void checkAndRecordDaily() {
        // A reset fires whenever this pattern's output changes between calls, so the pattern sets
        // how often it happens.
        SimpleDateFormat sdf = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 72));
        String currentDate = sdf.format(new Date());

        String lastCheckDate = KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 221), "");

        if (!currentDate.equals(lastCheckDate)) {
            // Both integers are read and logged before the writes below zero them.
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 170) + KvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 16), 0) + HexDecryptUtils.decrypt(new byte[]{}, 233) + KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 142), 0);
            LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 7), message);

            KvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 139), 0);
            KvStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 179), 0);
            // The date is formatted again instead of reusing currentDate, so near a date change
            // the stored value can be newer than the one compared above.
            String dateNow = sdf.format(new Date());
            KvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 52), dateNow);
            LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 30), Base64DecryptUtils.decrypt(new byte[]{}, 50));
        }
    }
}
