/*
 * Provides millisecond unit constants and a check of a timestamp's age against the wall clock.
 */
package ads.util;

public final class TimeUtils {

    public static int millisPerDay = 86_400_000;
    public static  int millisPerHour = 3_600_000;
    public static int millisPerMinute = 60_000;
    public static int millisPerSecond = 1_000;




    public static boolean isExpired(long pTimestamp, long thresholdMillis) {
        long elapsed = System.currentTimeMillis() - pTimestamp;
        // The absolute difference makes a timestamp too far in the future count as expired as
        // well. With now = 10000, timestamp = 4000 and threshold = 5000, 6000 > 5000 gives true,
        // while a difference exactly equal to the threshold gives false.
        boolean rv=  Math.abs(elapsed)>thresholdMillis;
        return rv;
    }

}
