package com.xiaomi.onetrack;

import android.content.Context;

import com.xiaomi.onetrack.cache.EventStore;
import com.xiaomi.onetrack.cache.EventUploader;
import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.database.model.EventBatch;
import com.xiaomi.onetrack.event.ContextHolder;
import com.xiaomi.onetrack.event.EventData;
import com.xiaomi.onetrack.event.ReceiverManager;
import com.xiaomi.onetrack.payload.EventPayload;
import com.xiaomi.onetrack.scheduler.ReportScheduler;
import com.xiaomi.onetrack.util.ExperimentInfo;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SystemInfoUtil;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Front of the analytics SDK: createInstance starts its stores, schedulers, receivers and config fetch;
 * track builds an event and puts it into the event queue (cache.EventStore).
 */
public class OneTrack {
    private static final String TAG = Logger2.makeTag("OneTrack");
    // The two parts of an event's data: the common fields (EventData.buildEventJson) and the caller's params
    private static final String KEY_HEADER = "H";
    private static final String KEY_BODY = "B";

    private static volatile boolean accessNetworkEnable = false;
    private static volatile boolean disable = false;
    private static volatile boolean privacyAccepted = false;

    private final Configuration configuration;
    private final String sessionId = UUID.randomUUID().toString();

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    public enum Mode {
        APP("app"), SDK("sdk");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    private OneTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        ContextHolder.init(context, configuration);
        final Context appContext = ContextHolder.getContext();
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                EventStore.init(appContext);
                com.xiaomi.onetrack.database.EventStore.initialize(appContext);
                EventUploader.getInstance();
                ReportScheduler.getInstance();
                ReceiverManager.init(appContext);
                ConfigManager2.scheduleFetch();
            }
        });
        return new OneTrack(configuration);
    }

    // The SDK uses the network only while access is enabled, it is not disabled and the privacy policy is accepted
    private static void updateNetworkGate() {
        SystemInfoUtil.setNetworkBlocked(!accessNetworkEnable || disable || !privacyAccepted);
    }

    public static void setAccessNetworkEnable(Context context, boolean enable) {
        accessNetworkEnable = enable;
        updateNetworkGate();
    }

    public static void setDisable(boolean disabled) {
        disable = disabled;
        updateNetworkGate();
    }

    public void setCustomPrivacyPolicyAccepted(boolean accepted) {
        privacyAccepted = accepted;
        updateNetworkGate();
    }

    public static void setDebugMode(boolean debug) {
        Logger2.debugEnabled = debug;
        Logger2.DEBUG = debug;
        Logger2.debug = debug;
    }

    public static void setTestMode(boolean test) {
        Logger2.debugMode = test;
    }

    public void track(final String eventName, final Map<String, Object> params) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = params == null ? new JSONObject() : new JSONObject(params);
                    JSONObject data = new JSONObject();
                    data.put(KEY_HEADER, EventData.buildEventJson(eventName, configuration, null, new ExperimentInfo(null), false, false));
                    data.put(KEY_BODY, body);
                    String appId = configuration.getAppId();
                    // Params that carry the reserved URL list make an event whose URLs go to the ping queue
                    EventData event = body.has(EventData.EventKeys.RESERVED)
                            ? new EventBatch(eventName, appId, sessionId, data.toString())
                            : new EventPayload(eventName, appId, sessionId, data.toString());
                    EventStore.getInstance().enqueue(event);
                } catch (Exception e) {
                    Logger2.error(TAG, "track " + eventName + " failed", e);
                }
            }
        });
    }
}
