package app.sdk.monitor.bridge;

import app.base.ShareDelegate;

/**
 * The platform's side for its SDK plugins: the app's config values, and the way out of the app.
 */
public class PlatformBridge {
    private static final PlatformBridge instance = new PlatformBridge();

    private Runnable exitAction;

    public static PlatformBridge getInstance() {
        return instance;
    }

    public String getConfig(String key) {
        return ShareDelegate.shared().read(key);
    }

    public void setExitAction(Runnable exitAction) {
        this.exitAction = exitAction;
    }

    public void exit() {
        Runnable action = exitAction;
        if (action != null) {
            action.run();
        }
    }
}
