/*
 * Sends analytics events and HTTP report requests. Most entry points funnel into sendEvent, which
 * copies the data into a fresh HashMap and hands it to the external reporter. setReportLevel
 * builds timed milestone events from the shared static reportLevel and startTime, which only move
 * forward. sendRequest is separate: it posts an empty body to a URL on TaskExecutor and returns
 * the response body through a callback.
 */
package app.sdk.core;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.device.utils.KvStore;
import app.device.utils.LaunchTimer;
import app.device.utils.LogHelper;
import app.message.core.common.http.ApiClient;
import app.message.core.common.http.HttpResponse;
import app.task.TaskExecutor;

import java.util.HashMap;
import java.util.Map;

public final class EventReporter {

    /**
     * Starts at -1 so that the first call to setReportLevel with any level of 0 or more is
     * accepted.
     */
    public static int reportLevel = -1;
    /**
     * Zero means not yet set; setReportLevel fills it on its first accepted call, and elapsed
     * times are measured from it.
     */
    public static long startTime = 0L;

    /**
     * Receives the response body, or an empty string when the status code is not 200.
     */
    public interface ResultCallback {
        void onResult(String body);
    }

    public static void sendRequest(String reportUrl, ResultCallback calBack) {
        LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 248),
                HexDecryptUtils.decrypt(new byte[]{}, 231) + reportUrl);
        // The request runs on TaskExecutor, so the method returns at once and the callback is
        // invoked from that executor's thread rather than the caller's.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Posts an empty string as the body; only status 200 counts as success.
                HttpResponse httpResponse = new ApiClient().postString(reportUrl, "");
                if (httpResponse.getCode() == 200) {
                    LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 117),
                            HexDecryptUtils.decrypt(new byte[]{}, 88) + httpResponse.getBody());
                    if (calBack != null) {
                        calBack.onResult(httpResponse.getBody());
                    }
                } else {
                    // Failure still calls back with an empty string, so callers cannot tell a
                    // failed request from a 200 with an empty body.
                    if (calBack != null) {
                        calBack.onResult("");
                    }
                    LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 141),
                            HexDecryptUtils.decrypt(new byte[]{}, 37));
                }
            }
        });
    }

    public static void reportEvent(String eventId) {
        // The event id doubles as the single key and its value, e.g. reportEvent("x") sends event
        // x with {x=x}.
        reportEventWithValue(eventId, eventId);
    }

    public static void reportEventWithValue(String key, String value) {
        // Capacity 1 since exactly one entry is stored; the key is also used as the event name.
        Map<String, String> data = new ArrayMap<>(1);
        data.put(key, value);
        reportEventMap(key, data);
    }

    public static long getStartTime() {
        return startTime;
    }

    public static void reportEventMap(String eventId, Map<String, String> data) {
        sendEvent(eventId, data, false);
    }

    public static void setReportLevel(int level) {
        // Levels only rise: after level 2, calls with 1 or 2 do nothing. A level outside 1..3 is
        // still stored but maps to no event.
        if (level > reportLevel) {
            reportLevel = level;
            // Set once, on the first accepted level, so later milestones report the time since
            // that first one.
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
            String report = "";
            switch (reportLevel) {
                case 1:
                    report = HexDecryptUtils.decrypt(new byte[]{}, 208);
                    break;
                case 2:
                    report = Base64DecryptUtils.decrypt(new byte[]{}, 59);
                    break;
                case 3:
                    report = HexDecryptUtils.decrypt(new byte[]{}, 216);
                    break;
            }
            // An empty name means the level had no mapped event, so nothing is sent.
            if (report.length() > 0) {
                Map<String, String> data = new ArrayMap<>(1);
                String abi = Build.CPU_ABI;
                data.put(Base64DecryptUtils.decrypt(new byte[]{}, 225), abi);
                // Elapsed time capped at 600000 ms, otherwise rounded down to 100 ms; -1 if the clock went back
                long time = System.currentTimeMillis() - startTime;
                if (time > 600000L) {
                    time = 600000L;
                } else if (time < 0) {
                    time = -1;
                } else {
                    // For example 12345 ms becomes 12300, and 700000 ms is capped to 600000 above.
                    time = (time / 100) * 100;
                }
                String timeStr = "" + time;
                data.put(HexDecryptUtils.decrypt(new byte[]{}, 74), timeStr);
                // For one particular milestone an extra event with the same data is sent before
                // the milestone itself.
                if (report.equals(Base64DecryptUtils.decrypt(new byte[]{}, 248))) {
                    reportEventMap(Base64DecryptUtils.decrypt(new byte[]{}, 133), data);
                }
                reportEventMap(report, data);
                if (TextUtils.equals(report, Base64DecryptUtils.decrypt(new byte[]{}, 143))) {
                    // Runs only while the stored int is 0; it then stores 1 and sends a separate
                    // event carrying the launch timer's elapsed milliseconds.
                    if (KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 248), 0) == 0) {
                        HashMap<String, String> firstInstallData = new HashMap<>();
                        String time1 = "" + LaunchTimer.shared().elapsedMillis();
                        firstInstallData.put(Base64DecryptUtils.decrypt(new byte[]{}, 47), time1);
                        KvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 111), 1);
                        reportEventMap(Base64DecryptUtils.decrypt(new byte[]{}, 250), firstInstallData);
                    }
                }

            }
        }
    }

    public static void sendEvent(String eventName, Map<String, String> data, boolean forceLog) {
        // Copying into a new HashMap gives the reporter its own map; null data yields an empty map
        // rather than null.
        HashMap<String, String> realData = new HashMap<>();
        if (data != null) {
            for (String key : data.keySet()) {
                String value = data.get(key);
                realData.put(key, value);
            }
        }
        String event = Base64DecryptUtils.decrypt(new byte[]{}, 187) + eventName;
        LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 56), event);
        // Fully qualified because this class has the same simple name, EventReporter.
        com.talmetec.report.EventReporter.reportEvent(eventName, realData);
    }

}
