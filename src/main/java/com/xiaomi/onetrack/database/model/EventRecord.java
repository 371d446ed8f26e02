/*
 * Mutable holder for one stored event row: a key, app id, event name, payload, timestamp, retry
 * count and a type code. Callers build it through the setters, and isValid decides whether it has
 * the fields a row needs.
 */
package com.xiaomi.onetrack.database.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

/**
 * 数据库记录内容结构
 */
public class EventRecord {
    private static final String defaultTag = null;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PRIORITY = 1;
    public static final int TYPE_UPLOADED = 2;
    /**
     * Holds one of the TYPE_ codes and defaults to 0, which is TYPE_NORMAL.
     */
    private int type;
    /**
     * The key starts as null, so a newly created record fails isValid until setKey is called.
     */
    private String key = null;
    private String appId = "";
    private String eventName = "";
    private String payload = "";
    private long timestamp;
    private int retryCount = 0;

    public String getPayload() {
        return this.payload;
    }

    public int getType() {
        return this.type;
    }

    public String getKey() {
        return this.key;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getEventName() {
        return this.eventName;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setKey(String eventKey) {
        this.key = eventKey;
    }

    public void setAppId(String id) {
        this.appId = id;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * TextUtils.isEmpty treats null the same as "", so null set through a setter also fails the
     * check. Payload, timestamp, type and retry count are not checked, so a record with an empty
     * payload can still pass.
     */
    public boolean isValid() {
        try {
            if (!TextUtils.isEmpty(this.key) && !TextUtils.isEmpty(this.appId) && !TextUtils.isEmpty(this.eventName)) {
                return true;
            }
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 73), HexDecryptUtils.decrypt(new byte[]{}, 90) + e.getMessage());
        }
        return false;
    }
}
