/*
 * Application subclass that forwards base-context attachment and creation to SdkBridge, each after
 * the matching super call, so framework setup is complete before the bridge runs.
 */
package app.sdk.core;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        SdkBridge.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkBridge.dispatchApplicationCreate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
