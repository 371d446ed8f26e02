package app.config.remote;

public interface CompletionCallback {
    void onComplete();
}
