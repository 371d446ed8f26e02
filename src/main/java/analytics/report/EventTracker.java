/*
 * Routes app events into a stats pipeline. reportEvent first lets interceptEvent drop or divert an
 * event, then merges stored parameters, stamps common fields and passes the map to ReportManager.
 * It then either sends the event at once or queues it in ReportQueueManager, flushing the queue
 * once 30 items wait. A shared instance holds the context and two server-time stamps.
 * markSessionStart, onPageResume and onPageStop use pageStartTime to measure screen time, which
 * goes to ReportManager. init wires up config, time sync, the queue database and the report timer
 * in a fixed order.
 */
package analytics.report;

import android.app.Activity;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IBase;

import app.device.utils.KvStore;
import app.device.utils.LogHelper;
import app.device.utils.ServerTimeSync;
import app.report.queue.ReportQueueManager;
import sdk.core.stats.tracking.StatsCore;
import sdk.core.stats.tracking.config.StatsSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class EventTracker {
    public Context context;
    public long lastActiveTime = 0;
    public long pageStartTime = 0;

    public static EventTracker instance;

    /**
     * Lazily creates the shared instance on the first call, and later calls return that same
     * object.
     */
    public static EventTracker getInstance() {
        if (instance == null)
            instance = new EventTracker();
        return instance;
    }

    /**
     * Returns the first label when under 86400000 ms (24 hours) separate the server time from the
     * stored first-run time, otherwise the second. With no stored value the default 0 makes the
     * gap huge, so the second label is chosen.
     */
    public String getReportType() {
        long now = ServerTimeSync.getInstance().getServerDate().getTime();
        long firstRun = KvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 183), 0);
        return now - firstRun < 86400000 ? HexDecryptUtils.decrypt(new byte[]{}, 111)
                : Base64DecryptUtils.decrypt(new byte[]{}, 210);
    }

    public void uploadEvent(Map<String, Object> properties) {
        StatsSettings.getInstance().uploadParams(properties);
    }

    /**
     * Returns true when the event must not take the normal path. A switch state of 0 drops every
     * event. A matching stored channel drops events missing from RemoteConfig's cached ids. An
     * event that classify puts in a group is counted through countAndReport instead. A false
     * result lets reportEvent continue.
     */
    public boolean interceptEvent(String event, Map<String, Object> properties) {
        if (StatsSettings.getInstance().getSwitchState() == 0) {
            LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 71),
                    HexDecryptUtils.decrypt(new byte[]{}, 250));
            return true;
        } else {
            String channel = KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 238), "");
            if (HexDecryptUtils.decrypt(new byte[]{}, 161).equals(channel) && !RemoteConfig.getInstance().containsCachedId(event)) {
                LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 136),
                        event +
                                HexDecryptUtils.decrypt(new byte[]{}, 128) +
                                channel +
                                Base64DecryptUtils.decrypt(new byte[]{}, 112)
                );
                return true;
            } else {
                // A result of -1 means the event belongs to no group and falls through to normal
                // reporting.
                int GROUP = RemoteConfig.getInstance().classify(event);
                if (GROUP != -1) {
                    LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 128),
                            HexDecryptUtils.decrypt(new byte[]{}, 68) +
                                    event +
                                    HexDecryptUtils.decrypt(new byte[]{}, 249) +
                                    properties
                    );
                    RemoteConfig.getInstance().countAndReport(GROUP, event, properties);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Synchronized so the merge, queue insert and count check of concurrent calls on the shared
     * instance do not interleave. Any Throwable is printed and swallowed, so the caller never sees
     * a failure and the event is lost.
     */
    public synchronized void reportEvent(String event, Map<String, Object> properties) {
        try {
            // Runs before the null check, so interceptEvent and countAndReport can receive a null
            // map.
            if (interceptEvent(event, properties)) return;

            // A non-null map from the caller is modified in place by every later step.
            if (properties == null)
                properties = new HashMap<>();

            // For these two event names, stored parameters from getEventParams are merged first,
            // so the common fields written afterwards replace any matching keys.
            if (HexDecryptUtils.decrypt(new byte[]{}, 53).equals(event) ||
                    Base64DecryptUtils.decrypt(new byte[]{}, 224).equals(event)) {
                Map<String, Object> props = StatsSettings.getInstance().getEventParams(event, 0);
                properties.putAll(props);
            }

            // 填充默认属性字段
            fillCommonParams(event, properties);

            // ReportManager sees the fully stamped map before it is sent or queued.
            ReportManager.getInstance().onEvent(event, properties);

            // An event that was not sent immediately is serialized to a JSON string and kept in
            // the queue.
            if (!sendEventIfEnabled(event, properties)) {
                // 内部统计需要缓存
                ReportQueueManager.getInstance().insertReport(event, new JSONObject(properties).toString());
            }

            // Checked after every event. For example, 29 queued items plus this one reach 30 and
            // trigger an upload.
            if (ReportQueueManager.getInstance().getPendingCount() >= 30) { //上报攒了30条的事件
                ReportQueueManager.getInstance().uploadPendingReports();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Events that RemoteConfig marks as immediate go straight to sendReport and skip the queue.
     * The return value tells reportEvent whether sending happened.
     */
    public final boolean sendEventIfEnabled(String eventName, Map<String, Object> props) {
        if (RemoteConfig.getInstance().isImmediate(eventName)) {
            ReportQueueManager.getInstance().sendReport(eventName, props);
            return true;
        }
        return false;
    }

    /**
     * 补全公共参数
     *
     * @param out 传入需要缓存的参数
     */
    public void fillCommonParams(String event, Map<String, Object> out) {
        // Writes the event name, server time in ms, a random id, two StatsSettings parameters, a
        // 0/1 sync flag, a stored string and the time-sync value. Each put replaces any earlier
        // value under the same key.
        out.put(HexDecryptUtils.decrypt(new byte[]{}, 254),
                event);

        out.put(
                Base64DecryptUtils.decrypt(new byte[]{}, 15),
                ServerTimeSync.getInstance().getServerDate().getTime()
        );

        // A fresh UUID on every call gives each record its own id.
        out.put(
                Base64DecryptUtils.decrypt(new byte[]{}, 224),
                UUID.randomUUID().toString()
        );

        out.put(
                HexDecryptUtils.decrypt(new byte[]{}, 238),
                StatsSettings.getInstance().getParam(
                        HexDecryptUtils.decrypt(new byte[]{}, 42),
                        1
                )
        );

        out.put(
                Base64DecryptUtils.decrypt(new byte[]{}, 129),
                StatsSettings.getInstance().getParam(
                        HexDecryptUtils.decrypt(new byte[]{}, 196),
                        1
                )
        );

        out.put(
                Base64DecryptUtils.decrypt(new byte[]{}, 24),
                ServerTimeSync.getInstance().statusFlag ? 1 : 0
        );

        out.put(
                Base64DecryptUtils.decrypt(new byte[]{}, 113),
                KvStore.getString(
                        HexDecryptUtils.decrypt(new byte[]{}, 162),
                        ""
                )
        );

        out.put(
                HexDecryptUtils.decrypt(new byte[]{}, 167),
                ServerTimeSync.getInstance().getTimeValue()
        );

        // Extra parameters are merged last, so on a key clash they override the common fields
        // above. A null or empty map is skipped.
        HashMap normalParams = StatsSettings.getInstance().extraParams;
        if (normalParams != null && normalParams.size() > 0) {
            LogHelper.debugMessage(
                    HexDecryptUtils.decrypt(new byte[]{}, 182),
                    Base64DecryptUtils.decrypt(new byte[]{}, 198) +
                            normalParams
            );
            out.putAll(normalParams);
        }
    }

    /**
     * Each step runs in sequence inside one try. If a step throws, the steps after it are skipped,
     * and the error is only logged, so later services can be left unstarted.
     */
    public void init(Context applicationContext) {
        LogHelper.debugMessage(
                Base64DecryptUtils.decrypt(new byte[]{}, 99),
                Base64DecryptUtils.decrypt(new byte[]{}, 161)
        );
        // Assigned before the try, so the context is kept even when setup fails.
        context = applicationContext;
        try {
            StatsSettings.getInstance().setOption(
                    Base64DecryptUtils.decrypt(new byte[]{}, 145),
                    0
            );

            RemoteConfig.getInstance().load();
            ServerTimeSync.getInstance().init();

            ReportQueueManager.getInstance().initDatabase(applicationContext);

            StatsSettings.getInstance().prepare();

            StatsCore.getInstance().setup();

            ReportManager.getInstance().loadState();

            ReportTimer.getInstance().start();

            StatsSettings.getInstance().restore();

            StatsSettings.getInstance().activate();

        } catch (Throwable e) {
            e.printStackTrace();
            LogHelper.debugMessage(
                    HexDecryptUtils.decrypt(new byte[]{}, 212),
                    Base64DecryptUtils.decrypt(new byte[]{}, 233) + e
            );
        }
    }

    public void flush() {
        StatsSettings.getInstance().flush();
    }


    public void setChannel(String channel) {
        StatsSettings.getInstance().setChannel(channel);
    }

    public void setProperties(String key, HashMap<String, String> properties) {
        StatsSettings.getInstance().setProperties(key, properties);
    }

    /**
     * Only stops ReportTimer and sends nothing itself.
     */
    public void sendPending() {
        ReportTimer.getInstance().stop();
    }

    /**
     * lastActiveTime is refreshed on every call. pageStartTime is set only when it is 0, so a
     * running measurement keeps its start.
     */
    public void markSessionStart() {
        lastActiveTime = ServerTimeSync.getInstance().getServerDate().getTime();
        if (pageStartTime == 0)
            pageStartTime = ServerTimeSync.getInstance().getServerDate().getTime();
    }

    /**
     * The payload built by createPayload goes through the full reportEvent path under one fixed
     * event name, including interception.
     */
    public void reportStatus(int type, String sid, String assetPath) {
        HashMap<String, Object> multiplexingCache = ReportManager.getInstance().createPayload(type, sid, assetPath);
        reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 3), multiplexingCache);
    }

    /**
     * Writes the current server time only when the value read back is 0.
     */
    public void recordFirstRun() {
        long firstRun = KvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 218), 0);
        if (firstRun == 0)
            KvStore.putLong(
                    HexDecryptUtils.decrypt(new byte[]{}, 111),
                    ServerTimeSync.getInstance().getServerDate().getTime()
            );
    }

    /**
     * Only IBase activities start timing, and only when no start time is pending.
     */
    public void onPageResume(Activity activity) {
        LogHelper.debugMessage(
                HexDecryptUtils.decrypt(new byte[]{}, 61),
                Base64DecryptUtils.decrypt(new byte[]{}, 193) +
                        activity.getLocalClassName()
        );
        if (activity instanceof IBase) { // 只针对IBase activity才记录时间
            if (pageStartTime == 0)
                pageStartTime = ServerTimeSync.getInstance().getServerDate().getTime();
        }
    }

    /**
     * For IBase activities, the time since pageStartTime is passed to ReportManager and the start
     * is reset to 0. For example, a start of 10000 and a now of 13500 give 3500 ms.
     */
    public void onPageStop(Activity activity) {
        LogHelper.debugMessage(
                HexDecryptUtils.decrypt(new byte[]{}, 75),
                HexDecryptUtils.decrypt(new byte[]{}, 104) +
                        activity.getLocalClassName()
        );
        if (activity instanceof IBase) { // 只针对IBase activity才记录时间
            LogHelper.debugMessage(
                    HexDecryptUtils.decrypt(new byte[]{}, 115),
                    HexDecryptUtils.decrypt(new byte[]{}, 129) + pageStartTime
            );
            // Uses the same monitor as reportEvent, so reading and resetting pageStartTime happen
            // as one step.
            synchronized (this) {
                if (pageStartTime > 0) {
                    int duration = (int) (ServerTimeSync.getInstance().getServerDate().getTime() - pageStartTime);
                    pageStartTime = 0;
                    // A zero or negative duration, such as after the server time moves backwards,
                    // is dropped.
                    if (duration > 0) {
                        ReportManager.getInstance().addPageDuration(duration);
                    }
                }
            }
            // Runs on every IBase stop, whether or not a duration was recorded.
            ReportQueueManager.getInstance().uploadPendingReports();
        }
    }

    public void saveString(String value) {
        KvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 176), value);
    }
}
