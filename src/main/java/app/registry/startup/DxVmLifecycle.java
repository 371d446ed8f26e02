package app.registry.startup;

import android.app.Activity;
import android.content.Context;

public interface DxVmLifecycle {
    void init(Context context);

    void preload();

    void onActivityPause(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityCreate(Activity activity);
}
