/*
 * Keeps one process-wide ThreadPoolExecutor, which the ThreadPoolManager constructor creates, and
 * runs submitted tasks on it. Sizes follow the processor count: with 4 processors there are 4 core
 * threads, up to 8 threads and a queue of 4 waiting tasks. Threads above the core count end after
 * 60 idle seconds. A task that arrives when 8 threads are busy and the queue is full goes to
 * RejectHandler and never runs.
 */
package app.config.store;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.device.utils.LogHelper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {
    public static ThreadPoolManager instance;
    public static ExecutorService executor;
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final int corePoolSize = cpuCount;
    public static final int maxPoolSize = corePoolSize * 2;
    /**
     * Capacity equals the core size; ThreadPoolExecutor adds threads beyond the core only after
     * this queue is full.
     */
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue(corePoolSize);
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        // Numbers threads from 1 in creation order, appended to a decoded name prefix.
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, HexDecryptUtils.decrypt(new byte[]{}, 171) + this.threadNumber.getAndIncrement());
        }
    };

    // Only logs tasks the pool cannot accept.
    public static class RejectHandler implements RejectedExecutionHandler {
        public RejectHandler() {
        }

        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 143), Base64DecryptUtils.decrypt(new byte[]{}, 14));
        }
    }

    public ThreadPoolManager() {
        // Each construction replaces the static executor; getInstance constructs only the first
        // time.
        initExecutor();
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void execute3(Runnable runnable) {
        // executor is static and set only by initExecutor, so an instance must exist before this
        // is called.
        executor.execute(runnable);
    }

    public final void initExecutor() {
        executor = new ThreadPoolExecutor(corePoolSize , maxPoolSize , 60L, TimeUnit.SECONDS, workQueue, threadFactory, new RejectHandler()) {
            @Override
            public void execute(Runnable runnable) {
                // Only delegates to the superclass, so tasks are queued and rejected exactly as in
                // a plain ThreadPoolExecutor.
                super.execute(runnable);
            }
        };
    }
}
