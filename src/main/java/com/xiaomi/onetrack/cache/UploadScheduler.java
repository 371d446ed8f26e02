/*
 * Drives event uploads on a looper thread. Each message code other than 1000 asks EventUploader to
 * upload events for that code, and a failed upload starts one retry message (code 1000) whose
 * delay doubles after each failed retry up to a cap and resets after a success. Callers queue
 * uploads through scheduleMessage. Every message is dropped while the SDK config reports
 * unavailable, disabled or paused.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.SdkConfig;
import com.xiaomi.onetrack.event.ContextHolder;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

public class UploadScheduler extends Handler {
    private static final String TAG = null;
    private static final int DELAY_SHORT = 5000;
    private static final int DELAY_LONG = 15000;
    private static final int DELAY_MAX = 1200000;

    private final int checkWhat = 1000; // 10³
    private final int initialInterval = 10 * 1000;
    private final int maxInterval = 20 * 60 * 1000;
    /**
     * Retry delay in milliseconds, doubled on each failed retry and clamped to maxInterval, e.g.
     * 10000, 20000, … 640000, then 1280000 clamped to 1200000.
     */
    private int currentInterval = 10 * 1000;
    private BroadcastReceiver receiver;
    private AtomicBoolean running = new AtomicBoolean(false);

    public UploadScheduler(Looper looper) {
        super(looper);
        receiver = new SchedulerReceiver(this);
        registerReceiver(ContextHolder.getContext());
    }

    /**
     * Returns the flag object itself, so callers that change it change this scheduler's state.
     */
    public static AtomicBoolean getRunning(UploadScheduler scheduler) {
        return scheduler.running;
    }

    private void registerReceiver(Context context) {
        // Without a context nothing is registered and construction still completes; registration
        // errors are only logged.
        if (context == null) {
            return;
        }

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 86));
            // Passing this handler makes the receiver's callbacks run on the same looper that
            // handles upload messages.
            context.registerReceiver(receiver, intentFilter, null, this);
        } catch (Exception e) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 155) + e);
        }
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // A message arriving while the SDK is off or paused is consumed and not queued again.
        if (!SdkConfig.isAvailable() || !SdkConfig.isEnabledByConfig() || SdkConfig.isPaused()) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 39) + SdkConfig.isAvailable() + HexDecryptUtils.decrypt(new byte[]{}, 250) + SdkConfig.isEnabledByConfig() + Base64DecryptUtils.decrypt(new byte[]{}, 246) + SdkConfig.isPaused());
            return;
        }

        if (message.what == checkWhat) {
            retryUpload();
            return;
        }

        boolean uploaded = EventUploader.getInstance().uploadEvents(message.what);
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 116) + uploaded + HexDecryptUtils.decrypt(new byte[]{}, 131) + message.what);

        if (!uploaded) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 245));
            // Only the first failure starts a retry; later failures while one is pending leave its
            // delay untouched.
            if (!this.hasMessages(checkWhat)) {
                this.sendEmptyMessageDelayed(checkWhat, currentInterval);
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 14), Base64DecryptUtils.decrypt(new byte[]{}, 105) + currentInterval);
            }
        }
    }

    private void retryUpload() {
        // A retry always uploads with code 2, whichever code failed first.
        boolean uploaded = EventUploader.getInstance().uploadEvents(2);
        if (!uploaded) {
            // Clearing any pending retry before resending keeps exactly one retry queued.
            this.removeMessages(checkWhat);
            currentInterval *= 2;
            if (currentInterval > maxInterval) {
                currentInterval = maxInterval;
            }
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 215) + currentInterval);
            this.sendEmptyMessageDelayed(checkWhat, currentInterval);
        } else {
            currentInterval = initialInterval; // reset poll interval
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 169));
        }
    }

    /**
     * With now set, a pending message for the code is replaced by one with zero delay; otherwise
     * an already pending message keeps its time.
     */
    public void scheduleMessage(int what, boolean now) {
        if (this.hasMessages(checkWhat)) { // 重试已在等待中，暂不调度
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 216) + what);
            return;
        }

        if (now) {
            this.removeMessages(what);
        }
        if (this.hasMessages(what)) {
            return;
        }

        long interval = now ? 0 : SdkConfig.getInterval(what);
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 7) + what + HexDecryptUtils.decrypt(new byte[]{}, 1) + interval);
        scheduleDelayed(what, interval);
    }

    private void scheduleDelayed(int what, long delayMillis) {
        // Removing first keeps a single queued message per code.
        this.removeMessages(what);
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 230) + what + Base64DecryptUtils.decrypt(new byte[]{}, 85) + delayMillis);
        this.sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * Hands a PostCheckTask for this scheduler to TaskExecutor instead of running it inline.
     */
    public void postCheck() {
        TaskExecutor.execute(new PostCheckTask(this));
    }
}
