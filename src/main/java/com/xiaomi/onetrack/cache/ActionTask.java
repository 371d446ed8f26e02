/*
 * Runnable that reacts to a received Intent: when its action equals either of two configured
 * strings, it logs, asks EventUploader to send a message and then asks ReportScheduler for a sync.
 */
package com.xiaomi.onetrack.cache;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.scheduler.ReportScheduler;
import com.xiaomi.onetrack.util.Logger2;

public class ActionTask implements Runnable {
    public final Intent intent;
    public final EventReceiver owner;

    public ActionTask(EventReceiver owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        if (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 1)) || action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 236))) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 136));
            // The message code defaults to 2 and becomes 0 only when the action equals a third
            // string. It is passed as the first argument of sendMessage.
            int i = 2;
            if (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 119))) {
                i = 0;
            }
            EventUploader.getInstance().sendMessage(i, false);
            ReportScheduler.getInstance().requestSync();
        }
    }
}
