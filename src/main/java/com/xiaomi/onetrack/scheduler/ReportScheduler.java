/*
 * Drives event flushing on a dedicated background thread. A lazily created singleton starts a
 * HandlerThread, binds a SchedulerHandler to its looper and registers a broadcast receiver with
 * the context from ContextHolder. Work is queued as handler messages: code 0 runs
 * EventFlusher.flushEvents, while MSG_SYNC only queues a code 0 message one second later. Because
 * sync keeps at most one pending message per code, repeated requests collapse into one flush.
 */
package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.SdkConfig;
import com.xiaomi.onetrack.event.ContextHolder;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

public class ReportScheduler {

    private final static String TAG = null;

    /**
     * Code 10 is the only code that does not flush directly; handleMessage treats every other code
     * as a flush.
     */
    private static final int MSG_SYNC = 0xA;

    /**
     * Marked volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private volatile static ReportScheduler instance;

    private SchedulerHandler handler;
    private BroadcastReceiver receiver = new ConnectivityReceiver(this);

    private ReportScheduler() {
        HandlerThread thread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 249));
        // The thread must be started before getLooper is called, because getLooper returns null
        // for a HandlerThread that is not alive.
        thread.start();
        handler = new SchedulerHandler(thread.getLooper());
        // If ContextHolder has no context yet, no receiver is registered, but the singleton is
        // still created.
        registerReceiver(ContextHolder.getContext());
    }

    /**
     * Static accessor for the given scheduler's handler; passing a null scheduler throws
     * NullPointerException.
     */
    public static SchedulerHandler getHandler(ReportScheduler scheduler) {
        return scheduler.handler;
    }

    public static ReportScheduler getInstance() {
        if (instance == null) {
            synchronized (ReportScheduler.class) {
                if (instance == null) {
                    instance = new ReportScheduler();
                }
            }
        }
        return instance;
    }

    private void registerReceiver(Context context) {
        // Registration errors are logged and swallowed, so a failing registration does not abort
        // construction of the singleton.
        if (context == null) return;
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 74));
            context.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 188),
                    HexDecryptUtils.decrypt(new byte[]{}, 242) + e);
        }
    }

    public static final class SchedulerHandler extends Handler {
        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        public void cancelAll() {
            // Passing null removes every pending message and callback on this handler.
            removeCallbacksAndMessages(null);
        }

        /**
         * If a message with this code is already pending, the call is ignored, so the earlier
         * deadline stands instead of being pushed back. Otherwise the delay comes from
         * SdkConfig.getInterval for the same code.
         */
        public void sync(int what) {
            if (hasMessages(what)) {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 92),
                        Base64DecryptUtils.decrypt(new byte[]{}, 240) + what);
                return;
            }
            long interval = SdkConfig.getInterval(what);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 162),
                    HexDecryptUtils.decrypt(new byte[]{}, 89) + what + Base64DecryptUtils.decrypt(new byte[]{}, 196) + interval);
            sendDelayed(what, interval);
        }

        /**
         * Unlike sync, this replaces any pending message with the same code, so the new delay
         * always takes effect.
         */
        private void sendDelayed(int msg, long interval) {
            removeMessages(msg);//delete old messages

            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 235),
                    Base64DecryptUtils.decrypt(new byte[]{}, 3) + msg
                    + HexDecryptUtils.decrypt(new byte[]{}, 55) + interval);
            sendEmptyMessageDelayed(msg, interval);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 92),
                    Base64DecryptUtils.decrypt(new byte[]{}, 98) + msg.what);

            // The one-second code 0 message queued here later reaches the else branch and flushes.
            // When offline, the MSG_SYNC is dropped and no retry is queued.
            if (msg.what == MSG_SYNC) {
                // only when connected, trigger a flush (message 0) after one second
                boolean isNetworkConnected = NetworkUtils.isNetworkConnected();
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 95),
                        HexDecryptUtils.decrypt(new byte[]{}, 240) + isNetworkConnected);
                if (isNetworkConnected) {
                    sendDelayed(0, 1000L);
                }
            } else {
                // Runs on the HandlerThread, so flushes are serialized and do not block the thread
                // that called requestSync.
                EventFlusher.flushEvents();
            }
        }
    }

    /**
     * Schedules a flush after the configured interval for code 0; a call made while one is already
     * pending has no effect.
     */
    public void requestSync() {
        handler.sync(0);
    }

}
