/*
 * Turns an event name, app id, session id and JSON string into an event. It stamps the creation
 * time and looks up a priority from ConfigManager3, using 1 as the default.
 */
package com.xiaomi.onetrack.payload;

import com.xiaomi.onetrack.config.ConfigManager3;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

public class EventPayload extends com.xiaomi.onetrack.event.EventData {
    private static final String TAG = null;

    public EventPayload(String eventName, String appId, String sessionId, String eventJson) {
        try {
            setEventName(eventName);
            setSessionId(sessionId);
            setAppId(appId);
            setCreateTime(System.currentTimeMillis());
            // Parsing happens before the priority lookup, so invalid JSON skips that lookup: the
            // error is logged, priority stays 0 and extras stays null, which makes isValid return
            // false.
            setExtras(new JSONObject(eventJson));
            setPriority(ConfigManager3.getInstance().getInt(eventName, sessionId, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 162), 1));
        } catch (Exception e) {
            Logger2.error(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 236), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 70) + e.toString());
        }
    }
}
