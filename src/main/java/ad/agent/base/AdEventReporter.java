/*
 * Keeps a shared singleton that forwards named events to two analytics reporters and watches event
 * traffic for unusual patterns. recordRequest counts requests inside a 60000 time window and
 * reports when there are too many. recordEvent updates running event and click totals, which
 * trigger milestone reports, and keeps a nine-entry timestamp list that detects bursts.
 * recordEvent and recordSlotReset also write into a 16-slot ring, and six counted errors trigger a
 * failure report and a reset. Only the ring work runs under a lock; the other counters are plain
 * public fields.
 */
package ad.agent.base;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.device.utils.LogHelper;
import app.singleton.SingletonManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdEventReporter extends SingletonManager {
    public static final AdEventReporter instance = new AdEventReporter();

    /**
     * Start time of the current request window; recordRequest moves it forward whenever the window
     * expires or is exceeded.
     */
    public long windowStartTime;
    public int requestCount;
    /**
     * Counts every recordEvent call, including names that isAllowed rejects, and is never reset
     * here.
     */
    public int eventCount;
    public int clickCount;
    public int errorCount;
    public ArrayList<Long> timestamps;
    // Ring of the last 16 outcomes: 2 from recordEvent, 1 from recordSlotReset.
    public final int[] slotStates = new int[16];
    /**
     * Counts ring writes since the last reset without wrapping; only writeIndex % 16 is used as a
     * slot index.
     */
    public int writeIndex;

    public AdEventReporter() {
        super();
        timestamps = new ArrayList<>();
    }

    public static AdEventReporter getInstance3() {
        return instance;
    }

    /**
     * Reports a milestone only when a counter exactly equals one of the listed values. While
     * clickCount stays at 10, each further recordEvent call reports that click milestone again.
     */
    public void reportCounters() {
        String requestTracker = null;
        switch (this.eventCount) {
            case 20:
                requestTracker = Base64DecryptUtils.decrypt(new byte[]{}, 225);
                break;
            case 30:
                requestTracker = HexDecryptUtils.decrypt(new byte[]{}, 167);
                break;
            case 40:
                requestTracker = HexDecryptUtils.decrypt(new byte[]{}, 82);
                break;
            case 50:
                requestTracker = HexDecryptUtils.decrypt(new byte[]{}, 234);
                break;
        }
        if (requestTracker != null) {
            trackEvent(requestTracker);
        }

        requestTracker = null;
        switch (this.clickCount) {
            case 10:
                requestTracker = Base64DecryptUtils.decrypt(new byte[]{}, 77);
                break;
            case 20:
                requestTracker = HexDecryptUtils.decrypt(new byte[]{}, 95);
                break;
            case 30:
                requestTracker = Base64DecryptUtils.decrypt(new byte[]{}, 80);
                break;
        }
        if (requestTracker != null) {
            trackEvent(requestTracker);
        }
    }

    public final boolean isAllowed(String eventName) {
        // Rejects empty names and names containing any of the filtered fragments.
        if (TextUtils.isEmpty(eventName)) {
            return false;
        }
        // Only the event name is lower-cased, so the fragment checks below compare against
        // lower-case text.
        String trimmed = eventName.toLowerCase();
        if (trimmed.contains(Base64DecryptUtils.decrypt(new byte[]{}, 91))) {
            return false;
        }
        if (trimmed.contains(HexDecryptUtils.decrypt(new byte[]{}, 124))) {
            return false;
        }
        if (trimmed.contains(Base64DecryptUtils.decrypt(new byte[]{}, 126))) {
            return false;
        }
        return true;
    }

    public final void reportFailureBurst() {
        String tag = Base64DecryptUtils.decrypt(new byte[]{}, 18);
        trackEvent(tag);
        LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 179),
                Base64DecryptUtils.decrypt(new byte[]{}, 210));
    }

    /**
     * A null properties map sends the bare event to the first reporter and an empty map to the
     * second.
     */
    public void trackEventWithExtras(String eventName, Map<String, String> properties) {
        if (properties != null) {
            app.sdk.core.EventReporter.reportEventMap(eventName, properties);
        } else {
            app.sdk.core.EventReporter.reportEvent(eventName);
        }
        // Failures from the second reporter are swallowed so they cannot undo the first report,
        // while failures from the first reporter still propagate.
        try {
            Map<String, Object> additionalInfo = new HashMap<String, Object>();
            if (properties != null) {
                additionalInfo.putAll(properties);
            }
            com.talmetec.report.EventReporter.reportEventMap(eventName, additionalInfo);
        } catch (Exception e) {
            // Analytics failures are ignored.
        }
    }

    public final void reportRateLimited() {
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 67);
        trackEvent(tag);
        LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 177),
                Base64DecryptUtils.decrypt(new byte[]{}, 100));
    }

    public void trackDefaultEvent(Map<String, String> properties) {
        String eventName = Base64DecryptUtils.decrypt(new byte[]{}, 214);
        trackEventWithExtras(eventName, properties);
        LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 152),
                HexDecryptUtils.decrypt(new byte[]{}, 123));
    }

    public void trackEvent(String eventName) {
        trackEventWithExtras(eventName, null);
    }

    public void recordRequest(String eventName) {
        if (!isAllowed(eventName)) {
            return;
        }

        // Names rejected by isAllowed are neither logged nor counted.
        String msg09 = HexDecryptUtils.decrypt(new byte[]{}, 172) + requestCount + Base64DecryptUtils.decrypt(new byte[]{}, 231) + windowStartTime;
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 95), msg09);

        // Requests are counted per window of 60000; more than 100 in one window is reported.
        long elapsed = az.XwgN() - windowStartTime;
        // A negative elapsed value means the stored start lies in the future, so the window
        // restarts instead of staying stuck.
        if (elapsed > 60000 || elapsed < 0) {
            windowStartTime = az.XwgN();
            requestCount = 0;
        }

        requestCount++;

        // The 101st request in one window goes over the limit: the window restarts at zero and
        // reportRateLimited runs once.
        if (requestCount > 100) {
            windowStartTime = az.XwgN();
            requestCount = 0;
            reportRateLimited();
        }
    }

    public void recordEvent(String eventName) {
        // eventName must be non-null, because equals is called on it before any filtering.
        eventCount++;
        String clickEvent = Base64DecryptUtils.decrypt(new byte[]{}, 69);
        if (eventName.equals(clickEvent)) {
            clickCount++;
        }

        // The list holds at most nine times. Once it is full, a new call is measured against the
        // oldest entry. If that entry is within 180, the list is cleared and the overflow tag is
        // reported; for example, ten calls in quick succession produce one report. Otherwise the
        // oldest entry is dropped and the current time is added.
        if (timestamps.size() >= 9) {
            if (timestamps.size() == 9) {
                long timeElapsed = az.XwgN() - timestamps.get(0);
                if (timeElapsed <= 180) {
                    timestamps.clear();
                    String overflowTag = Base64DecryptUtils.decrypt(new byte[]{}, 11);
                    trackEvent(overflowTag);
                } else {
                    timestamps.remove(0);
                    timestamps.add(az.XwgN());
                }
            }
        } else {
            timestamps.add(az.XwgN());
        }

        // Runs after the counters change so that a milestone is reported on the call that reaches
        // it.
        reportCounters();

        if (!isAllowed(eventName)) {
            return;
        }

        boolean issue = false;

        synchronized (slotStates) {
            String msg10 = Base64DecryptUtils.decrypt(new byte[]{}, 129);
            LogHelper.debugMessage(msg10,
                    Base64DecryptUtils.decrypt(new byte[]{}, 112) + writeIndex + Base64DecryptUtils.decrypt(new byte[]{}, 224) + errorCount);

            // Before the ring first wraps, slot 0 is always the one inspected. After that, the
            // inspected slot is the one after the slot about to be written: at writeIndex 16 slot
            // 1 is checked and slot 0 is written.
            int idxPrev = writeIndex >= 16 ? (writeIndex + 1) % 16 : 0;

            // The first call after a reset finds slot 0 still zero, so errorCount becomes 1. Until
            // the ring wraps, later calls add nothing unless recordSlotReset has left a 1 in slot
            // 0.
            if (slotStates[idxPrev] != 2) {
                errorCount++;
            }
            slotStates[writeIndex % 16] = 2;
            writeIndex++;

            String msg11 = Base64DecryptUtils.decrypt(new byte[]{}, 185);
            LogHelper.debugMessage(msg11,
                    Base64DecryptUtils.decrypt(new byte[]{}, 72) + writeIndex + Base64DecryptUtils.decrypt(new byte[]{}, 164) + errorCount);

            if (errorCount >= 6) {
                issue = true;
            }
            // Reports the burst, then zeroes the index, the error count and every slot by copying
            // from a fresh array, so the next call starts counting from scratch.
            if (issue) {
                reportFailureBurst();
                writeIndex = 0;
                errorCount = 0;
                int[] reset = new int[16];
                System.arraycopy(reset, 0, slotStates, 0, reset.length);
            }
        }
    }

    public void recordSlotReset(String eventName) {
        if (!isAllowed(eventName)) {
            return;
        }
        synchronized (slotStates) {
            boolean truncation = false;

            String msg12 = HexDecryptUtils.decrypt(new byte[]{}, 208);
            LogHelper.debugMessage(msg12,
                    HexDecryptUtils.decrypt(new byte[]{-32, -113, -31, -120, -4, -109, -31, -78, -38, -75, -62, -30, -62, -30, -127, -19, -124, -25, -116, -51, -93, -57, -108, -4, -109, -28, -89, -56, -67, -45, -89, -44, -12, -55, -23}, 141) + writeIndex + Base64DecryptUtils.decrypt(new byte[]{}, 119) + errorCount);

            // Uses the same slot selection as recordEvent, so both methods inspect the same
            // position for a given writeIndex.
            int idxPrev = writeIndex >= 16 ? (writeIndex + 1) % 16 : 0;

            if (slotStates[idxPrev] == 2) {
                truncation = true;
            }
            if (truncation) {
                // There is no lower bound, so repeated calls while slot 0 holds 2 can push
                // errorCount below zero.
                errorCount--;
            }

            slotStates[writeIndex % 16] = 1;
            writeIndex++;
        }
    }
}
