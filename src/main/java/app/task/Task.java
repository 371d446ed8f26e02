package app.task;

/**
 * A unit of background work.
 */
public abstract class Task implements Runnable {
    public abstract void doWork();

    @Override
    public void run() {
        doWork();
    }
}
