/*
 * Sends an event that has no ad info or click coordinates: reportWithUrl builds the action on the
 * worker pool, puts url in the pass-back parameter, and tracks it.
 */
package app.ad.image;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import ads.util.ThreadPools;

public class SimpleMonitorReporter extends MonitorBase {

    public SimpleMonitorReporter(Context context, String trackerId) {
        super(context, trackerId);
    }


    public void reportWithUrl(final AdEvent event, final String url) {
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AdAction adAction = buildAction(actionName, event, null, url);

                track2(adAction);
            }
        });
    }
}
