/*
 * Runs a periodic background task that asks ReportQueueManager to upload pending reports, timed by
 * the AppConfig retry interval.
 */
package analytics.report;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.device.utils.LogHelper;
import app.config.store.AppConfig;
import app.report.queue.ReportQueueManager;

import java.util.Timer;
import java.util.TimerTask;

public class ReportTimer {
    public static ReportTimer sInstance = null;

    /**
     * Set to null by stop because a cancelled Timer cannot schedule new tasks; start then creates
     * a new one.
     */
    public Timer timer;

    public ReportTimer() {
        if (timer == null) {
            timer = new Timer();
        }
    }

    public static ReportTimer getInstance() {
        if (sInstance == null) {
            sInstance = new ReportTimer();
        }
        return sInstance;
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void start() {
        if (timer == null) {
            timer = new Timer();
        }
        // The first run and the period both equal the retry interval in seconds times 1000, e.g.
        // 30 gives 30000 ms. Calling start twice without stop schedules a second task on the same
        // timer.
        timer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 133));
                        ReportQueueManager.getInstance().uploadPendingReports();
                    }
                },
                AppConfig.getInstance().getRetryInterval() * 1000,
                AppConfig.getInstance().getRetryInterval() * 1000
        );
    }
}
