package app.sdk.monitor;

public interface LoginStateCallback {
    void onFinish();
}
