package app.task;

import ads.util.ThreadPools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread: post() on the shared worker pool, submitCached() on a cached pool.
 */
public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    private final ExecutorService cachedExecutor = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void post(Runnable runnable) {
        ThreadPools.workerExecutor.execute(runnable);
    }

    public void submitCached(Task task) {
        cachedExecutor.execute(task);
    }
}
