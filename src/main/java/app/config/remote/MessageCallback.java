package app.config.remote;

public interface MessageCallback {
    void onMessage(String message);
}
