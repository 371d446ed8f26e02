/*
 * Holds one analytics event (name, app id, session id, priority, extras JSON and two times) and
 * builds the JSON body such events carry. Instances are filled either through Builder, whose build
 * copies every builder field into the private constructor, or through the public setters, as
 * EventPayload does. The static build methods read device, network, configuration and experiment
 * state through helper classes and return a new JSONObject keyed by EventKeys. isValid later
 * checks that an event's extras carry two required keys. Device identifiers and per-install
 * details are added only for events that are not being rebuilt from cache.
 */
package com.xiaomi.onetrack.event;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.ApiEvent;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.ExperimentInfo;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefUtils;
import com.xiaomi.onetrack.util.PropertyCache;
import com.xiaomi.onetrack.util.StringUtils;
import com.xiaomi.onetrack.util.SystemInfoUtil;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

public class EventData {
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;
    private static final String TAG = null;
    private String appId;
    /**
     * Creation time in milliseconds; EventPayload sets it from System.currentTimeMillis().
     */
    private long createTime;
    private JSONObject extras;
    private String eventName;
    private int priority;
    private String sessionId;
    /**
     * Kept apart from createTime. Neither value is written into the JSON built by the static
     * methods, which take EVENT_TIME from the clock or from the ApiEvent.
     */
    private long timestamp;

    /**
     * JSON key names used by the build methods below, each computed once when the class
     * initializes. They are public and not final, so reassigning one changes the key used by every
     * event built afterwards.
     */
    public static class EventKeys {
        public static String ANDROID_ID = HexDecryptUtils.decrypt(new byte[]{}, 89);
        public static String APP_ID = Base64DecryptUtils.decrypt(new byte[]{}, 12);
        public static String CARRIER = Base64DecryptUtils.decrypt(new byte[]{}, 99);
        public static String CHANNEL = HexDecryptUtils.decrypt(new byte[]{}, 17);
        public static String DEBUG_MODE = Base64DecryptUtils.decrypt(new byte[]{}, 94);
        public static String DEVICE_MODEL = HexDecryptUtils.decrypt(new byte[]{}, 239);
        public static String EVENT_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 142);
        public static String EVENT_TIME = Base64DecryptUtils.decrypt(new byte[]{}, 159);
        public static String EXPERIMENT_ID = HexDecryptUtils.decrypt(new byte[]{}, 118);
        public static String EXTRA_INFO = Base64DecryptUtils.decrypt(new byte[]{}, 171);
        public static String IMEI = Base64DecryptUtils.decrypt(new byte[]{}, 137);
        public static String IS_AD_EVENT = HexDecryptUtils.decrypt(new byte[]{}, 29);
        public static String IS_FROM_CACHE = Base64DecryptUtils.decrypt(new byte[]{}, 214);
        public static String IS_INTERNATIONAL = Base64DecryptUtils.decrypt(new byte[]{}, 48);
        public static String IS_TABLET = Base64DecryptUtils.decrypt(new byte[]{}, 122);
        public static String LANGUAGE = HexDecryptUtils.decrypt(new byte[]{}, 116);
        public static String MODE = HexDecryptUtils.decrypt(new byte[]{}, 48);
        public static String NETWORK_INFO = Base64DecryptUtils.decrypt(new byte[]{}, 195);
        public static String NETWORK_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 225);
        public static String OAID = Base64DecryptUtils.decrypt(new byte[]{}, 108);
        public static String OS_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 99);
        public static String OS_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 97);
        public static String PACKAGE_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 28);
        public static String PLATFORM = Base64DecryptUtils.decrypt(new byte[]{}, 201);
        public static String PLUGIN_ID = HexDecryptUtils.decrypt(new byte[]{}, 151);
        public static String PROCESS_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 67);
        public static String PROPERTIES = Base64DecryptUtils.decrypt(new byte[]{}, 172);
        public static String RECOMMEND_INFO = HexDecryptUtils.decrypt(new byte[]{}, 60);
        public static String RESERVED = HexDecryptUtils.decrypt(new byte[]{}, 8);
        public static String SCREEN_SIZE = Base64DecryptUtils.decrypt(new byte[]{}, 181);
        public static String SDK_BUILD = Base64DecryptUtils.decrypt(new byte[]{}, 188);
        public static String SDK_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 83);
        public static String SERIAL_NUMBER = Base64DecryptUtils.decrypt(new byte[]{}, 94);
        public static String USER_AGENT = HexDecryptUtils.decrypt(new byte[]{}, 33);
        public static String VERSION_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 29);
    }

    /**
     * Fluent builder: each with method stores one value and returns the same builder so calls can
     * be chained. Fields left unset stay null or zero in the built event.
     */
    public static class Builder {
        private String appId;
        private long createTime;
        private JSONObject extras;
        private String eventName;
        private int priority;
        private String sessionId;
        private long timestamp;

        public Builder withTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder withSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder withEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder withCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public Builder withPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder withExtras(JSONObject extras) {
            this.extras = extras;
            return this;
        }

        /**
         * Copies the builder's current values, so later changes to the builder don't reach events
         * already built, though the extras JSONObject is shared by reference.
         */
        public EventData build() {
            return new EventData(this);
        }
    }

    /**
     * No-argument constructor for subclasses such as EventPayload, which fill the fields through
     * the setters.
     */
    public EventData() {
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    private EventData(Builder builder) {
        this.timestamp = builder.timestamp;
        this.eventName = builder.eventName;
        this.appId = builder.appId;
        this.sessionId = builder.sessionId;
        this.priority = builder.priority;
        this.extras = builder.extras;
        this.createTime = builder.createTime;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getEventName() {
        return this.eventName;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public int getPriority() {
        return this.priority;
    }

    public JSONObject getExtras() {
        return this.extras;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    // Columns of the event queue (cache.EventStore): the event's name, app id, session id and data
    public String getTag() {
        return this.eventName;
    }

    public String getType() {
        return this.appId;
    }

    public String getCategory() {
        return this.sessionId;
    }

    public JSONObject getData() {
        return this.extras;
    }

    /**
     * Returns true only when extras is non-null and has both required keys, and the event name and
     * app id are non-empty. For example, extras holding both keys with an app id of "" still
     * returns false. Any exception during the checks is logged and treated as invalid.
     */
    public boolean isValid() {
        boolean z = true;
        try {
            if (this.extras == null || !this.extras.has(Base64DecryptUtils.decrypt(new byte[]{}, 176)) || !this.extras.has(Base64DecryptUtils.decrypt(new byte[]{}, 205)) || TextUtils.isEmpty(this.eventName) || TextUtils.isEmpty(this.appId)) {
                z = false;
            }
            return z;
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 156), HexDecryptUtils.decrypt(new byte[]{}, 132), e);
            return false;
        }
    }

    /**
     * Same as buildEventJsonWithPlugin with an empty plugin id, so putPluginId falls back to the
     * configuration's plugin id.
     */
    public static JSONObject buildEventJson(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, ExperimentInfo experimentInfo, boolean fromCache, boolean isAdEvent) throws JSONException {
        return buildEventJsonWithPlugin(eventName, configuration, eventHook, "", experimentInfo, fromCache, isAdEvent);
    }

    /**
     * Builds the JSON body for a locally tracked event. configuration and experimentInfo must be
     * non-null because their getters are called on every path. A JSONException from any put
     * propagates to the caller.
     */
    public static JSONObject buildEventJsonWithPlugin(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, String pluginId, ExperimentInfo experimentInfo, boolean fromCache, boolean isAdEvent) throws JSONException {
        JSONObject eventJson = new JSONObject();
        Context context = ContextHolder.getContext();
        eventJson.put(EventKeys.EVENT_NAME, eventName);
        // Events rebuilt from cache skip this block, so they carry no identifiers, properties,
        // plugin id, package details or international flag from the current run. IS_FROM_CACHE is
        // then written as true at the end.
        if (!fromCache) {
            boolean isInternational;
            // When the system region is available it decides the international case; otherwise the
            // configuration's own flag does.
            if (SystemInfoUtil.isRegionAvailable()) {
                isInternational = SystemInfoUtil.isInternationalRegion();
            } else {
                isInternational = configuration.isInternational();
            }
            // Outside the international case the IMEI and OAID are attached. Inside it, an event
            // gets recommend info only when the hook marks it as recommended and that info is
            // non-empty; a null hook means no recommend info.
            if (!isInternational) {
                String imei = DeviceUtil.getImei(context);
                eventJson.put(EventKeys.IMEI, imei);
                eventJson.put(EventKeys.OAID, OaidManager.getInstance().getOaid(context));
            }
            else if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
                String recommendInfo = DeviceUtil.getRecommendInfo(context);
                if (!TextUtils.isEmpty(recommendInfo)) {
                    eventJson.put(EventKeys.RECOMMEND_INFO, recommendInfo);
                }
            }
            // Adds the properties held by the shared PropertyCache at the moment of building.
            eventJson.put(EventKeys.PROPERTIES, PropertyCache.getInstance().getProperties());
            putPluginId(eventJson, configuration, pluginId);
            putSupplementaryInfo(eventJson, context);
            // This flag reports the build, not the region decision made above, so the two can
            // differ.
            eventJson.put(EventKeys.IS_INTERNATIONAL, SystemInfoUtil.isInternationalBuild());
        }
        // Fields from here on are written for cached and fresh events alike.
        eventJson.put(EventKeys.DEVICE_MODEL, DeviceUtil.getModel());
        eventJson.put(EventKeys.OS_VERSION, DeviceUtil.getOsVersion());
        eventJson.put(EventKeys.OS_NAME, HexDecryptUtils.decrypt(new byte[]{}, 10));
        eventJson.put(EventKeys.NETWORK_TYPE, SystemInfoUtil.getNetworkType());
        eventJson.put(EventKeys.CARRIER, SystemInfoUtil.getCarrier());
        eventJson.put(EventKeys.LANGUAGE, SystemInfoUtil.getLanguage());
        eventJson.put(EventKeys.SDK_VERSION, ContextHolder.getSdkVersion());
        // Event time is the clock at build time, not the event's timestamp or createTime fields.
        eventJson.put(EventKeys.EVENT_TIME, System.currentTimeMillis());
        eventJson.put(EventKeys.SCREEN_SIZE, SystemInfoUtil.getScreenSize());
        eventJson.put(EventKeys.NETWORK_INFO, NetworkUtils.getNetType(context).toString());
        eventJson.put(EventKeys.IS_TABLET, SystemInfoUtil.isTablet());
        eventJson.put(EventKeys.USER_AGENT, HexDecryptUtils.decrypt(new byte[]{}, 98));
        // Ad events report the configuration's ad app id instead of its normal app id, and
        // IS_AD_EVENT records which one was used.
        if (isAdEvent) {
            eventJson.put(EventKeys.APP_ID, configuration.getAdEventAppId());
        } else {
            eventJson.put(EventKeys.APP_ID, configuration.getAppId());
        }
        eventJson.put(EventKeys.IS_AD_EVENT, isAdEvent);
        eventJson.put(EventKeys.SDK_BUILD, ContextHolder.getSdkBuild());
        // A null or empty configured channel falls back to a fixed decrypted default.
        String channel = !TextUtils.isEmpty(configuration.getChannel()) ? configuration.getChannel() : Base64DecryptUtils.decrypt(new byte[]{}, 114);
        eventJson.put(EventKeys.CHANNEL, channel);
        // A null mode is treated as OneTrack.Mode.APP before its type string is taken.
        String mode = (configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP).getType();
        eventJson.put(EventKeys.MODE, mode);
        // Only a hash of the stored process tag is sent, not the tag itself.
        eventJson.put(EventKeys.PROCESS_TAG, StringUtils.hash(PrefUtils.getProcessTag()));
        // The debug key is added only while Logger2.debug is on; otherwise it is absent rather
        // than false.
        if (Logger2.debug) {
            eventJson.put(EventKeys.DEBUG_MODE, true);
        }
        eventJson.put(EventKeys.EXPERIMENT_ID, experimentInfo.getExperimentId());
        eventJson.put(EventKeys.SERIAL_NUMBER, DeviceUtil.getSerialNumber(context));
        eventJson.put(EventKeys.IS_FROM_CACHE, fromCache);
        return eventJson;
    }

    /**
     * Builds the JSON for an event described by an ApiEvent, following the same steps as
     * buildEventJsonWithPlugin with these differences. The event name, event time, app id, channel
     * and package details come from the ApiEvent. The plugin id always comes from the
     * configuration, the app id does not switch for ad events, and an EXTRA_INFO key is added at
     * the end.
     */
    public static JSONObject buildApiEventJson(ApiEvent apiEvent, Configuration configuration, OneTrack.IEventHook eventHook, ExperimentInfo experimentInfo, boolean fromCache, boolean isAdEvent) throws JSONException {
        JSONObject eventJson = new JSONObject();
        Context context = ContextHolder.getContext();
        eventJson.put(EventKeys.EVENT_NAME, apiEvent.getEventName());
        if (!fromCache) {
            boolean isInternational;
            if (SystemInfoUtil.isRegionAvailable()) {
                isInternational = SystemInfoUtil.isInternationalRegion();
            } else {
                isInternational = configuration.isInternational();
            }
            if (!isInternational) {
                String imei = DeviceUtil.getImei(context);
                eventJson.put(EventKeys.IMEI, imei);
                eventJson.put(EventKeys.OAID, OaidManager.getInstance().getOaid(context));
            }
            else if (eventHook != null && eventHook.isRecommendEvent(apiEvent.getEventName())) {
                String recommendInfo = DeviceUtil.getRecommendInfo(context);
                if (!TextUtils.isEmpty(recommendInfo)) {
                    eventJson.put(EventKeys.RECOMMEND_INFO, recommendInfo);
                }
            }
            eventJson.put(EventKeys.PROPERTIES, PropertyCache.getInstance().getProperties());
            eventJson.put(EventKeys.PLUGIN_ID, configuration.getPluginId());
            // Package name and version are copied only when the ApiEvent has both; if either is
            // empty, neither key is written.
            if (!(TextUtils.isEmpty(apiEvent.getPackageName()) || TextUtils.isEmpty(apiEvent.getVersionName()))) {
                eventJson.put(EventKeys.PACKAGE_NAME, apiEvent.getPackageName());
                eventJson.put(EventKeys.VERSION_NAME, apiEvent.getVersionName());
            }
            eventJson.put(EventKeys.IS_INTERNATIONAL, SystemInfoUtil.isInternationalBuild());
        }
        eventJson.put(EventKeys.IS_AD_EVENT, isAdEvent);
        eventJson.put(EventKeys.DEVICE_MODEL, DeviceUtil.getModel());
        eventJson.put(EventKeys.OS_VERSION, DeviceUtil.getOsVersion());
        eventJson.put(EventKeys.OS_NAME, HexDecryptUtils.decrypt(new byte[]{}, 170));
        eventJson.put(EventKeys.NETWORK_TYPE, SystemInfoUtil.getNetworkType());
        eventJson.put(EventKeys.CARRIER, SystemInfoUtil.getCarrier());
        eventJson.put(EventKeys.LANGUAGE, SystemInfoUtil.getLanguage());
        eventJson.put(EventKeys.SDK_VERSION, ContextHolder.getSdkVersion());
        // Uses the time recorded in the ApiEvent rather than the current clock.
        eventJson.put(EventKeys.EVENT_TIME, apiEvent.getEventTime());
        eventJson.put(EventKeys.SCREEN_SIZE, SystemInfoUtil.getScreenSize());
        eventJson.put(EventKeys.NETWORK_INFO, NetworkUtils.getNetType(context).toString());
        eventJson.put(EventKeys.IS_TABLET, SystemInfoUtil.isTablet());
        eventJson.put(EventKeys.USER_AGENT, HexDecryptUtils.decrypt(new byte[]{}, 56));
        // isAdEvent only sets the flag here; the app id is always the ApiEvent's.
        eventJson.put(EventKeys.APP_ID, apiEvent.getAppId());
        eventJson.put(EventKeys.SDK_BUILD, ContextHolder.getSdkBuild());
        // An empty channel on the ApiEvent falls back to a decrypted default, as the configuration
        // channel does in the other builder.
        String channel = !TextUtils.isEmpty(apiEvent.getChannel()) ? apiEvent.getChannel() : Base64DecryptUtils.decrypt(new byte[]{}, 64);
        eventJson.put(EventKeys.CHANNEL, channel);
        String mode = (configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP).getType();
        eventJson.put(EventKeys.MODE, mode);
        eventJson.put(EventKeys.PROCESS_TAG, StringUtils.hash(PrefUtils.getProcessTag()));
        if (Logger2.debug) {
            eventJson.put(EventKeys.DEBUG_MODE, true);
        }
        eventJson.put(EventKeys.EXPERIMENT_ID, experimentInfo.getExperimentId());
        eventJson.put(EventKeys.SERIAL_NUMBER, DeviceUtil.getSerialNumber(context));
        eventJson.put(EventKeys.IS_FROM_CACHE, fromCache);
        eventJson.put(EventKeys.EXTRA_INFO, HexDecryptUtils.decrypt(new byte[]{}, 0));
        return eventJson;
    }

    /**
     * Writes the package name and version name stored in PrefUtils as a pair: both must be
     * non-empty or neither is written.
     */
    private static void putSupplementaryInfo(JSONObject object, Context context) throws JSONException {
        String packageName = PrefUtils.getPackageName();
        String versionName = PrefUtils.getVersionName();
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(versionName)) {
            object.put(EventKeys.PACKAGE_NAME, packageName);
            object.put(EventKeys.VERSION_NAME, versionName);
        }
    }

    /**
     * A non-empty pluginId argument wins. For example, buildEventJson passes "", so the
     * configuration's plugin id is used.
     */
    private static void putPluginId(JSONObject eventJson, Configuration configuration, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            eventJson.put(EventKeys.PLUGIN_ID, pluginId);
        } else {
            eventJson.put(EventKeys.PLUGIN_ID, configuration.getPluginId());
        }
    }
}
