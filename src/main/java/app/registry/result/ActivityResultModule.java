package app.registry.result;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

public interface ActivityResultModule {
    void onAttachContext(Context context);

    void onCreateSdk();

    void onApplicationCreate(Application application);

    void onActivityCreate(Activity activity);

    void onNewIntent(Intent intent);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onApplicationAttachBaseContext(Application application, Context base);
}
