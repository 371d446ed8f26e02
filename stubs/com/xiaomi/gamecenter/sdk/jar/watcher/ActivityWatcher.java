// Stand-in for the game-center login/pay SDK: activity lifecycle watcher.
package com.xiaomi.gamecenter.sdk.jar.watcher;

import android.app.Activity;

public interface ActivityWatcher {
    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onAppExit();

    void onMessageReceived(String message);

    void onMessageSent(String message);
}
