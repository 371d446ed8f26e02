// Stand-in for the game-center login/pay SDK: the SDK's background executors (one daemon thread each).
package com.xiaomi.gamecenter.sdk.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();

    private final Executor worker = Executors.newSingleThreadExecutor(daemon("sdk-worker"));
    private final Executor io = Executors.newSingleThreadExecutor(daemon("sdk-io"));

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor workerExecutor() {
        return worker;
    }

    public Executor ioExecutor() {
        return io;
    }

    private static ThreadFactory daemon(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            }
        };
    }
}
