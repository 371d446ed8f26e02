/*
 * Static helpers that forward analytics events to PluginDispatcher, using the SdkManager
 * application as the context. Each helper catches any Throwable and prints it, so reporting never
 * throws to the caller. reportEvent passes its string map as given. reportEventMap first turns
 * every value into a string. reportEventWithDefaults adds four RemoteConfig values for one
 * specific event name and sends every other name without parameters.
 */
package com.talmetec.report;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.plugin.dispatch.PluginDispatcher;
import com.config.RemoteConfig;

import app.sdk.core.SdkManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class EventReporter {
    private static boolean enabled;
    private EventReporter() {
    }

    public static void checkEnabled() {
        boolean enabled = EventReporter.enabled;
    }

    public static void reportEvent(String key, HashMap<String, String> val) {
        try {
            PluginDispatcher.getInstance().event(SdkManager.getSharedInstance().getApplication(), key, val);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    
    public static void reportEventWithDefaults(String eventName) {
        try {
            // Any name other than the one matched here is sent with no parameter map, and the
            // method returns early.
            if (!TextUtils.equals(eventName, Base64DecryptUtils.decrypt(new byte[]{}, 56))) {
                PluginDispatcher.getInstance().event(SdkManager.getSharedInstance().getApplication(), eventName);
                return;
            }
            // Each pair uses one decoded string as the key and reads its value from RemoteConfig
            // under a second decoded key.
            HashMap<String, String> values = new HashMap<>();

            // The dispatch is inside this try, so a failure while building the map drops the whole
            // event.
            try {
                String forSrc = HexDecryptUtils.decrypt(new byte[]{}, 98);
                values.put(forSrc, RemoteConfig.getValue(HexDecryptUtils.decrypt(new byte[]{}, 103)));
                forSrc = Base64DecryptUtils.decrypt(new byte[]{}, 12);
                values.put(forSrc, RemoteConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 101)));
                forSrc = HexDecryptUtils.decrypt(new byte[]{}, 68);
                values.put(forSrc, RemoteConfig.getValue(HexDecryptUtils.decrypt(new byte[]{}, 207)));
                forSrc = HexDecryptUtils.decrypt(new byte[]{}, 86);
                values.put(forSrc, RemoteConfig.getValue(HexDecryptUtils.decrypt(new byte[]{}, 201)));
                PluginDispatcher.getInstance().event(SdkManager.getSharedInstance().getApplication(), eventName, values);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * A null val still sends the event, with an empty map.
     */
    public static void reportEventMap(String key, Map<String, Object> val) {
        try {
            HashMap map = new HashMap();
            if (val != null) {
                Iterator<String> it = val.keySet().iterator();
                while (it.hasNext()) {
                    String valueKey = it.next();
                    // The string concatenation turns values into text. Example: 3 becomes "3", and
                    // a null value becomes "null".
                    map.put(valueKey, val.get(valueKey) + "");
                }
            }
            PluginDispatcher.getInstance().event(SdkManager.getSharedInstance().getApplication(), key, map);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

}
