package com.xiaomi.onetrack.api;

/**
 * An event another app hands to the SDK (EventData.buildApiEventJson).
 */
public interface ApiEvent {
    String getEventName();

    String getPackageName();

    String getVersionName();

    long getEventTime();

    String getAppId();

    String getChannel();
}
