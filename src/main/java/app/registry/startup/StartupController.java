package app.registry.startup;

import android.app.Application;
import android.content.Context;

import app.registry.listener.StartupListener;

public interface StartupController {
    void init(Context context);

    void onApplicationCreate(Application application);

    void start(StartupListener listener);
}
