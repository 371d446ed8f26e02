/*
 * Chooses one of two start paths and passes tracked events on. start checks isReady and runs
 * resume when it holds, pause otherwise. Both paths first call loadTimeState on the
 * app.config.remote EventDispatcher. resume then starts reporting and a session, while pause sends
 * reports again and registers a device listener. trackEvent hands events to that same
 * EventDispatcher.
 */
package app.tracking.core;

import app.config.remote.EventDispatcher;
import app.registry.ServiceLocator;
import app.report.upload.ReportEntry;
import app.report.upload.ReportSender;
import app.report.upload.SessionReporter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.reyun.tracking.utils.az;

import java.util.HashMap;

public class TrackingCore {

    /**
     * Created on the first getInstance call and shared by every later call.
     */
    public static TrackingCore instance;

    public static TrackingCore getInstance() {
        if (instance == null) {
            instance = new TrackingCore();
        }

        return instance;
    }

    public final boolean isReady() {
        // Ready requires two things: the result of az.AegYCuPr contains one fixed value, and
        // ServiceLocator.bitmapCache is set.
        return az.AegYCuPr()
                .contains(Base64DecryptUtils.decrypt(new byte[0], 46)) &&
                ServiceLocator.bitmapCache != null;
    }

    public void start() {
        // Any Throwable, including one thrown by isReady, is printed and dropped, so the caller
        // carries on.
        try {
            if (isReady()) {
                resume();
            } else {
                pause();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void pause() {
        try {
            // If loadTimeState throws, the report and listener calls after it are skipped.
            EventDispatcher.getInstance().loadTimeState();
            ReportSender.getInstance().reportAgain();
            SessionReporter.getInstance().registerDeviceListener();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void resume() {
        try {
            EventDispatcher.getInstance().loadTimeState();
            ReportEntry.getInstance().start();
            SessionReporter.getInstance().startSession();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Events go to app.config.remote.EventDispatcher, not to the analytics.core class of the same
     * name.
     */
    public void trackEvent(String eventName, HashMap<String, String> params) {
        EventDispatcher.getInstance().dispatchEvent(eventName, params);
    }
}
