/*
 * Creates two process-wide executors in static initializers at class load: a bounded worker pool
 * and a single-thread scheduler for delayed work. Tasks the worker pool cannot accept are dropped
 * without an exception being thrown.
 */
package ads.util;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

    /**
     * Worker executor for background tasks.
     */
    public static final ExecutorService workerExecutor;

    static {

        int cpus = Runtime.getRuntime().availableProcessors();
        // Sizing uses at least 4 even on small devices. With 2 cores this gives core 5 and max 9,
        // and with 8 cores core 9 and max 17.
        int threadCount = Math.max(4, cpus);

        int corePoolSize = threadCount + 1;
        // ThreadPoolExecutor starts threads beyond the core size only after the 256-slot queue is
        // full.
        int maxPoolSize = (threadCount * 2) + 1;

        ThreadFactory factory = new ThreadFactory() {
            private final AtomicInteger threadCounter = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable runnable) {
                // Generate a unique thread name
                String namePrefix = HexDecryptUtils.decrypt(new byte[]{}, 83);
                // Each factory has its own counter starting at 1, so names run prefix1, prefix2
                // and so on.
                int counter = threadCounter.getAndIncrement();
                String threadName = namePrefix + counter;

                Thread t = new Thread(runnable, threadName);
                // NORM_PRIORITY + 2 equals 7, which favours these workers over normal-priority
                // threads.
                t.setPriority(Thread.NORM_PRIORITY + 2);
                return t;
            }
        };

        // The one-second keep-alive only retires threads above the core size, because core threads
        // are not allowed to time out here.
        workerExecutor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                1L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(256),
                factory,
                new ThreadPoolExecutor.DiscardPolicy()
        );
    }

    /**
     * Single-thread scheduler for delayed or periodic tasks.
     */
    public static final ScheduledExecutorService scheduledExecutor;

    static {
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, HexDecryptUtils.decrypt(new byte[]{}, 109));
                // With a single thread, scheduled tasks run one at a time, and a long task delays
                // every task after it.
                t.setPriority(Thread.MIN_PRIORITY);
                return t;
            }
        });

    }

}
