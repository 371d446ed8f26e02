/*
 * Gives one lazily created EventStore that hands event recording, the monitored-event list and the
 * listener to EventDispatcher. It reads trigger flags, trigger times and ad display counts from
 * KvStore, each under a fixed prefix joined with the event name or ad type.
 */
package analytics.core;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.device.utils.KvStore;

import java.util.ArrayList;
import java.util.HashMap;

public class EventStore {
    public static EventStore instance;
    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            instance = new EventStore();
        }
        return instance;
    }
    public void recordEvent(String eventName, HashMap<String, String> params) {
        EventDispatcher.getInstance().dispatchEvent(eventName, params);
    }
    public boolean isEventTriggered(String eventName) {

        // A name with nothing stored reads as false.
        return KvStore.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 121) + eventName, false);
    }
    public int getAdDisplayCount(String adType) {

        return KvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 197) + adType, 0);
    }
    public int getAdDisplayIgnoreOutsideCount(String adType) {

        return KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 142) + adType, 0);
    }
    public void registerMonitor(ArrayList<String> eventList) {
        EventDispatcher.getInstance().setAllowedEvents(eventList);
    }
    public long getEventTriggerTime(String eventName) {

        // Returns -1 when no time is stored under this name's key.
        return KvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 1) + eventName, -1);
    }
    public void setCallback(EventCallback callback) {
        EventDispatcher.getInstance().setListener(callback);
    }
    public interface EventCallback {
        void onEvent(String eventName, HashMap<String, String> params);
    }
}
