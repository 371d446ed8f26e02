package app.sdk.base.common.service.auth;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * Keeps the amount paid in the current month (in fen) in the app's preferences, under the month's
 * name; a new month starts from 0 and drops the last one.
 */
public class MonthPayKeeper implements AuthHandler {
    private final SharedPreferences prefs;

    public MonthPayKeeper(Context context) {
        prefs = context.getSharedPreferences("pay_month", 0);
    }

    private static String month() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH);
    }

    @Override
    public synchronized void onDurationRecorded(int duration) {
        prefs.edit().clear().putInt(month(), getAmount() + duration).apply();
    }

    @Override
    public synchronized int getAmount() {
        return prefs.getInt(month(), 0);
    }
}
