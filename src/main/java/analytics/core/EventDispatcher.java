/*
 * Counts analytics events and forwards them. dispatchEvent logs each event. When the name matches
 * one fixed event and params are present, it updates two stored counters through KvStore. It then
 * hands the event to the registered callback if the name is in the allowed list. Both
 * setAllowedEvents and setListener must have been called with real values before any event reaches
 * the callback; until then events are only logged and counted.
 */
package analytics.core;

import android.text.TextUtils;

import app.device.utils.KvStore;
import app.device.utils.LogHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class EventDispatcher {
    /**
     * Created on the first getInstance call and shared by every later call.
     */
    public static EventDispatcher instance;

    public ArrayList<String> allowedEvents;

    public EventStore.EventCallback listener;

    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    /**
     * This is a per-value counter. Its key is a prefix plus the value of one param, so a missing
     * param puts the text "null" into the key through string concatenation.
     */
    public final void incrementCount(HashMap<String, String> params) {
        String msg = Base64DecryptUtils.decrypt(new byte[0], 25) + params;
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[0], 151), msg);
        String stringVal = params.get(Base64DecryptUtils.decrypt(new byte[0], 87));
        String stringVal1 = params.get(HexDecryptUtils.decrypt(new byte[0], 119));

        // Counting is skipped when the second param is absent, empty, or equal to one fixed value.
        if (!(TextUtils.isEmpty(stringVal1) || HexDecryptUtils.decrypt(new byte[0], 63).equals(stringVal1))) {
            // Reads the stored count with a default of 0 and adds one, so a first call stores 1
            // and a stored 4 becomes 5.
            int intVal = KvStore.getInt(Base64DecryptUtils.decrypt(new byte[0], 111) + stringVal, 0) + 1;
            KvStore.putInt(Base64DecryptUtils.decrypt(new byte[0], 74) + stringVal, intVal);
        }
    }

    /**
     * Unlike incrementCount, this counter is updated without checking any param value.
     */
    public final void incrementTotalCount(HashMap<String, String> params) {
        String msg = HexDecryptUtils.decrypt(new byte[0], 55) + params;
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[0], 242), msg);
        String stringVal = params.get(Base64DecryptUtils.decrypt(new byte[0], 116));
        int intVal = KvStore.getInt(HexDecryptUtils.decrypt(new byte[0], 240) + stringVal, 0) + 1;
        KvStore.putInt(Base64DecryptUtils.decrypt(new byte[0], 236) + stringVal, intVal);
    }

    public void dispatchEvent(String eventName, HashMap<String, String> params) {
        String msg = Base64DecryptUtils.decrypt(new byte[0], 126) + eventName +
                Base64DecryptUtils.decrypt(new byte[0], 98) + params;
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[0], 95), msg);

        // params must be non-null here, because both counters call params.get. The total is
        // updated before the per-value count.
        if (Base64DecryptUtils.decrypt(new byte[0], 163).equals(eventName) &&
                params != null) {
            incrementTotalCount(params);
            incrementCount(params);
        }
        // Events that are not in the allowed list, or that arrive before a listener is set, go no
        // further. params may still be null when it reaches the callback.
        ArrayList<String> list = allowedEvents;
        if (list != null && list.contains(eventName)) {
            EventStore.EventCallback callback = listener;
            if (callback != null) {
                callback.onEvent(eventName, params);
            }
        }
    }

    public void setAllowedEvents(ArrayList<String> allowedEvents) {
        String msg = Base64DecryptUtils.decrypt(new byte[0], 227) + String.valueOf(allowedEvents);
        LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[0], 193), msg);
        // A null or empty list is ignored, so the previous list stays in force. The list is held
        // by reference, so later changes made by the caller change the filtering.
        if (allowedEvents != null && allowedEvents.size() > 0) {
            this.allowedEvents = allowedEvents;
        }
    }

    public void setListener(EventStore.EventCallback listener) {
        String msg = Base64DecryptUtils.decrypt(new byte[0], 102) + listener;
        LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[0], 187), msg);
        // A null listener is ignored, so once a callback is set it cannot be cleared through this
        // method.
        if (listener != null) {
            this.listener = listener;
        }
    }
}
