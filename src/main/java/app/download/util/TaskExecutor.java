package app.download.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The download module's background thread: broadcasts are handled on it in the order they come.
 */
public final class TaskExecutor {
    public static final Executor executor = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }
}
