/*
 * Turns one logged event into a batch of per-key EventRecords. The constructor fills in the base
 * EventData fields from its arguments, reads a priority from ConfigManager3, then takes a nested
 * object from the extras JSON. It builds one record from each entry of that object's reserved
 * array, and then removes the array. Any parse failure is logged, which can leave the batch partly
 * filled with a null record list.
 */
package com.xiaomi.onetrack.database.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.ConfigManager3;
import com.xiaomi.onetrack.event.EventData;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 批内所有事件
 */
public class EventBatch extends EventData {
    private static final String defaultTag = null;
    private List<EventRecord> records = null;

    public EventBatch(String eventName, String appId, String sessionId, String extras) {
        try {
            setEventName(eventName);
            setSessionId(sessionId);
            setAppId(appId);
            long createTime = System.currentTimeMillis();
            setCreateTime(createTime);
            // getJSONObject throws when the nested key is missing, so malformed extras end in the
            // catch and no records are built.
            JSONObject jsonObject = new JSONObject(extras);
            JSONObject innerJson = jsonObject.getJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 186));
            setExtras(jsonObject);
            // Priority falls back to 0 when the config has no value for this event and session.
            int priority = ConfigManager3.getInstance().getInt(eventName, sessionId, Base64DecryptUtils.decrypt(new byte[]{}, 16), 0);
            setPriority(priority);
            // Parsing must run before the removal, which deletes the array that parseRecords
            // reads.
            parseRecords(innerJson);
            removeRecordsArray(innerJson);
        } catch (Exception e) {
            Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 215) + e.toString());
        }
    }

    private void removeRecordsArray(JSONObject json) {
        if (json == null) {
            return;
        }
        if (json.has(EventData.EventKeys.RESERVED)) {
            json.remove(EventData.EventKeys.RESERVED);
        }
    }

    /**
     * This returns null when no record list was ever built, so callers need to check for null as
     * well as for an empty list.
     */
    public List<EventRecord> getRecords() {
        return this.records;
    }

    /**
     * Each non-empty array entry becomes a record that copies the batch's app id, event name and
     * create time, with the session id stored as its payload. When the array is missing or empty,
     * records keeps its previous value, null in a fresh batch. When every entry is empty, records
     * is set to an empty list.
     */
    public void parseRecords(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            JSONArray recordsJsonArray = json.optJSONArray(EventData.EventKeys.RESERVED);
            if (recordsJsonArray != null && recordsJsonArray.length() > 0) {
                ArrayList<EventRecord> list = new ArrayList<>();
                for (int i = 0; i < recordsJsonArray.length(); i++) {
                    String recordKey = recordsJsonArray.optString(i);
                    if (!TextUtils.isEmpty(recordKey)) {
                        // Append a random UUID to qualifying keys
                        if (recordKey.contains(Base64DecryptUtils.decrypt(new byte[]{}, 119)) && !recordKey.contains(HexDecryptUtils.decrypt(new byte[]{}, 55))) {
                            if (recordKey.contains(HexDecryptUtils.decrypt(new byte[]{}, 90))) {
                                recordKey = recordKey + Base64DecryptUtils.decrypt(new byte[]{}, 144) + UUID.randomUUID().toString();
                            } else {
                                recordKey = recordKey + HexDecryptUtils.decrypt(new byte[]{}, 35) + UUID.randomUUID().toString();
                            }
                        }
                        EventRecord record = new EventRecord();
                        record.setAppId(getAppId());
                        record.setPayload(getSessionId());
                        record.setTimestamp(getCreateTime());
                        record.setEventName(getEventName());
                        record.setKey(recordKey);
                        list.add(record);
                    }
                }
                this.records = list;
            }
        } catch (Throwable th) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 238) + th.getMessage());
        }
    }
}
