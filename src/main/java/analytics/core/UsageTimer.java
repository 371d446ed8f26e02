/*
 * Adds up foreground time in whole seconds. markResumed stamps a start reading, and markPaused or
 * saveElapsed adds the time since that stamp to the session, total, today and last-24-hours
 * counters, saving each to KvStore. The today counter grows only when the stored date equals
 * today's formatted date, and the 24-hour counter only when the stored timestamp is within a day.
 */
package analytics.core;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.device.utils.KvStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UsageTimer {

    public long resumeTimeMillis;
    public long sessionSeconds;
    public long totalSeconds;
    public long todaySeconds;
    public long last24hSeconds;
    public final String getTodayDate() {

        SimpleDateFormat sdf = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 158), Locale.CHINA);
        return sdf.format(new Date(System.currentTimeMillis()));
    }
    public boolean isDateToday() {

        return KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 101), "").equals(getTodayDate());
    }
    public void onAppStart() {

    }
    public boolean isWithinLast24Hours() {

        long lastTime = KvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 139), 0);
        long diff = System.currentTimeMillis() - lastTime;
        // A stored time equal to now or in the future counts as outside the window.
        if (diff <= 0) return false;
        // The window is 86,400,000 ms; a time stored an hour ago gives diff 3,600,000 and returns
        // true.
        return diff <= 24 * 60 * 60 * 1000;
    }
    public void onAppExit() {

    }
    public void markResumed() {
        resumeTimeMillis = az.XwgN();
    }
    public void markPaused() {
        saveElapsed();
    }
    public void saveElapsed() {
        // Skipped until markResumed has set a positive stamp.
        if (resumeTimeMillis > 0) {
            // Truncates to whole units: a difference of 2,500 adds 2, and one of 800 adds nothing.
            long interval = (az.XwgN() - resumeTimeMillis) / 1000;
            if (interval > 0) {
                sessionSeconds += interval;
                totalSeconds += interval;
                KvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 53), totalSeconds);

                if (isDateToday()) {
                    todaySeconds += interval;
                    KvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 246), todaySeconds);
                }

                if (isWithinLast24Hours()) {
                    last24hSeconds += interval;
                    KvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 151), last24hSeconds);
                }
            }
            // Restamped even when nothing was added, so the next call counts only from here.
            resumeTimeMillis = az.XwgN();
        }
    }
}
