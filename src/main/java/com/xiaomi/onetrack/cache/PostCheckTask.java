package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.config.SdkConfig;
import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * UploadScheduler.postCheck: counts the queued events again, so the paused flag
 * (no events, nothing to upload) holds before the upload messages run. One check at a time.
 */
public class PostCheckTask implements Runnable {
    private final UploadScheduler scheduler;

    public PostCheckTask(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        AtomicBoolean running = UploadScheduler.getRunning(scheduler);
        if (!running.compareAndSet(false, true)) {
            return;
        }
        try {
            SdkConfig.setPaused(EventStore.getInstance().count() == 0);
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag("PostCheckTask"), "count failed: " + e);
        } finally {
            running.set(false);
        }
    }
}
