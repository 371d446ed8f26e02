package app.registry.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface LifecycleCallbacks {
    void onInit(Context context);

    void onActivityDestroyed(Activity activity);

    void onReady();

    void onActivityPaused(Activity activity);

    void onApplicationCreate(Application application);

    void onApplicationAttachBaseContext(Application application, Context context);

    void onActivityResumed(Activity activity);

    void onActivityCreated(Activity activity);
}
