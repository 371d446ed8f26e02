package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by ReportScheduler: a connectivity change asks its handler for a sync check.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    // ReportScheduler.MSG_SYNC
    private static final int MSG_SYNC = 0xA;
    private final ReportScheduler scheduler;

    public ConnectivityReceiver(ReportScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ReportScheduler.getHandler(scheduler).sendEmptyMessage(MSG_SYNC);
    }
}
