/*
 * Builds analytics actions for ad events and passes them to the Xiaomi Analytics library on a
 * background executor. trackAdEvent and trackEvent call buildAction, which records the elapsed
 * time and caller fields, and addCommonParams appends the package, network type and device UUID.
 * sendTrack then queues a task that looks up a named tracker and records the action. The shared
 * Analytics instance is created in the static initializer, and the trackingEnabled flag gates
 * sending.
 */
package ad.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.Analytics;
import com.xiaomi.analytics.LogEvent;
import com.xiaomi.analytics.Tracker;

import ads.util.AppLogger;
import ads.util.AdEnvironment;
import ads.util.SdkGlobals;
import ads.util.ThreadUtils;
import app.ad.helper.bitmap.NetworkUtils;
import ads.task.LoggingTask;

public final class AnalyticsTracker {
    /**
     * Checked only in sendTrack; when it is false, actions are still built but never queued.
     */
    public static boolean trackingEnabled = true;
    public static Analytics analytics;

    public static Action buildAction(String type, String targetUrl, long startTime, Context context, String tag, String key, String slotId, String extras) {
        // Elapsed time is measured when the action is built, e.g. startTime 1000 and a current
        // time of 1250 give 250 ms.
        long elapsedTime = System.currentTimeMillis() - startTime;
        Action action = Actions.newCustomAction().addParam(Base64DecryptUtils.decrypt(new byte[]{}, 161), tag).addParam(HexDecryptUtils.decrypt(new byte[]{}, 4), type).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 214), targetUrl).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 82), elapsedTime).addParam(HexDecryptUtils.decrypt(new byte[]{}, 152), key).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 121), slotId).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 102), extras);
        addCommonParams(context, action);
        return action;
    }

    public static LogEvent.IdType resolveIdType() {
        // Chooses GUID-based IDs when the environment feature is enabled, and the library default
        // otherwise.
        return !AdEnvironment.isFeatureEnabled() ? LogEvent.IdType.TYPE_DEFAULT : LogEvent.IdType.TYPE_GUID;
    }

    public static void addCommonParams(Context context, Action action) {
        String pkg = context.getPackageName();
        action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 84), pkg).addParam(HexDecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 235)).addParam(Base64DecryptUtils.decrypt(new byte[]{}, 192), NetworkUtils.getNetworkType3(context)).addParam(HexDecryptUtils.decrypt(new byte[]{}, 55), SdkGlobals.getDeviceUuid()).addParam(HexDecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 211));
    }

    public static void trackAdEvent(String eventType, BaseAdInfo adInfo, String tag, String key, long startTime, String extras) {
        Context ctx = SdkGlobals.getAppContext();
        // The ad's first asset URL becomes the target, and its numeric id is passed as the slot
        // value in string form.
        Action action = buildAction(eventType, adInfo.getFirstAssetUrl(), startTime, ctx, tag, key, String.valueOf(adInfo.getId()), extras);
        sendTrack(Base64DecryptUtils.decrypt(new byte[]{}, 197), action);
    }

    public static void sendTrack(String trackerName, final Action action) {
        if (trackingEnabled) {
            // A null action or an empty tracker name is logged and dropped before any task is
            // queued.
            if (action == null || TextUtils.isEmpty(trackerName)) {
                AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 84));
                return;
            }

            final String name = trackerName;
            // Tracking runs off the caller's thread, so the caller never waits on the analytics
            // library.
            ThreadUtils.CACHED_EXECUTOR.execute(new LoggingTask(Base64DecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 109)) {
                @Override
                public void execute() throws Exception {
                    // The tracker is looked up by name, and the ID type is resolved, only when the
                    // task runs, so a feature change after queueing affects the event.
                    Tracker tracker = getAnalytics().getTracker(name);
                    tracker.track(HexDecryptUtils.decrypt(new byte[]{}, 143), action, getIdType());
                }
            });
        }
    }

    public static void trackEvent(String type, String tag, String key, long startTime, String extras) {
        Context ctx = SdkGlobals.getAppContext();
        // Events that are not tied to an ad pass empty strings for the target URL and the slot.
        Action action = buildAction(type, "", startTime, ctx, tag, key, "", extras);
        sendTrack(Base64DecryptUtils.decrypt(new byte[]{}, 59), action);
    }

    public static Analytics getAnalytics() {
        return analytics;
    }

    public static LogEvent.IdType getIdType() {
        return resolveIdType();
    }

    public static void setTrackingEnabled(boolean enabled) {
        trackingEnabled = enabled;
    }

    static {
        // Runs on first use of the class, so SdkGlobals must already hold the application context
        // by then.
        analytics = Analytics.getInstance(SdkGlobals.getAppContext());
        analytics.setDebugOn(SdkGlobals.isDebugEnabled());
    }
}
