/*
 * Runs one scheduling pass on the receiver's scheduler: it submits a check task, then, while the
 * network is connected, queues a delayed upload message for each of the codes 0, 1 and 2; any
 * exception is logged and swallowed.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.SdkConfig;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

public class ScheduleTask implements Runnable {
    public final SchedulerReceiver receiver;

    public ScheduleTask(SchedulerReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.scheduler.postCheck();

        try {
            boolean isNetworkConnected = NetworkUtils.isNetworkConnected();
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{85, 37, 73, 38, 71, 35, 119, 30, 115, 22, 100}, 0), HexDecryptUtils.decrypt(new byte[]{}, 207) + isNetworkConnected);
            if (isNetworkConnected) {
                int[] what = {0, 1, 2};
                for (int w : what) {
                    int interval = SdkConfig.getInterval(w);
                    // Skipping codes already queued keeps at most one pending message per code, so
                    // repeated passes neither stack uploads nor restart their timers.
                    if (!receiver.scheduler.hasMessages(w)) {
                        receiver.scheduler.sendEmptyMessageDelayed(w, interval);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 193) + e);
        }
    }
}
