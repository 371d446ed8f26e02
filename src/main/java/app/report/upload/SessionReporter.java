package app.report.upload;

import app.config.remote.EventDispatcher;
import app.device.utils.LogHelper;

/**
 * The rule engine's session: its start notice, or the wait for the device id when the start is not ready.
 */
public class SessionReporter {
    private static SessionReporter instance;

    public static synchronized SessionReporter getInstance() {
        if (instance == null) {
            instance = new SessionReporter();
        }
        return instance;
    }

    /** Tells the rule engine's listeners that the session started. */
    public void startSession() {
        EventDispatcher.getInstance().syncLocalState(true, null);
    }

    /** The start waits until TrackingCore is ready (device id known); TrackingCore.start() starts it then. */
    public void registerDeviceListener() {
        LogHelper.debug("SessionReporter", "waiting for the device id");
    }
}
