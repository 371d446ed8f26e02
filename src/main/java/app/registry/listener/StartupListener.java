package app.registry.listener;

public interface StartupListener {
    void onFinish();
}
