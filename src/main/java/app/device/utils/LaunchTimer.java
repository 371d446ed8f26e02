/*
 * Tracks two timestamps on the shared instance obtained from SingletonManager. firstLaunchTime is
 * read from KvStore and written once when absent, and startTime is set to the current time by
 * init. init must run before the elapsed methods; otherwise both base times are 0 and results are
 * measured from the epoch.
 */
package app.device.utils;

import app.singleton.SingletonManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class LaunchTimer extends SingletonManager {
    public long startTime;
    public long firstLaunchTime;


    public static LaunchTimer shared() {
        return (LaunchTimer) getInstance(LaunchTimer.class);
    }

    /**
     * For example, startTime 10000 and now 12999 gives 2999 / 1000 = 2 seconds, and a clock at or
     * before startTime gives 0.
     */
    public int elapsedSeconds() {
        int intervalSeconds = 0;
        long now = System.currentTimeMillis();
        if (now > startTime) {
            intervalSeconds = (int) ((now - startTime) / 1000);
        }
        return intervalSeconds;
    }

    /***
     * 获取当前的到首次启动的时间，单位是毫秒。
     */
    public long elapsedMillis() {
        long now = System.currentTimeMillis();
        long intervalMillis = 0;
        if (now > firstLaunchTime) {
            intervalMillis = now - firstLaunchTime;
        }
        return intervalMillis;
    }

    public void init() {
        long now = System.currentTimeMillis();

        firstLaunchTime = KvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 11), 0);
        // A stored 0 means no first launch was recorded, so the current time becomes the first
        // launch and is persisted.
        if (0 == firstLaunchTime) {
            KvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 113), now);
            firstLaunchTime = now;
        }

        long totalTimeMillis = KvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 204), 0);
        int timeLength =  Long.compare(0,totalTimeMillis);

        // Every init call persists the current time under another KvStore key, alongside the
        // in-memory startTime.
        KvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 231), now);
        startTime = now;
    }
}
