/*
 * Extends the base reporter with third-party monitor urls for each ad event. reportAsync builds
 * the action with the ad's pass-back value, addMonitors picks the ad's url list for that event,
 * and track2 sends it, all on the worker pool. For clicks, each url's JSON query parameter is
 * rewritten with the click's measured values by appendMonitorParams; urls for other events are
 * attached unchanged.
 */
package app.ad.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import ads.util.AppLogger;
import ads.util.ThreadPools;
import app.device.DeviceInfo;
import app.ad.helper.bitmap.UrlParams;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MonitorReporter<T extends BaseAdInfo> extends MonitorBase {

    public MonitorReporter(Context context, String trackerId) {
        super(context, trackerId);
    }


    /**
     * Returns url unchanged when it cannot be parsed, lacks the query parameter, or that parameter
     * is not a JSON object of strings. Otherwise every entry is rewritten to a number, and the
     * re-encoded JSON is written back with UrlParams.replaceParam.
     */
    public final String appendMonitorParams(String url, MonitorCodes codes) {
        String monitorParams = null;
        try {
            Uri uri = Uri.parse(url);
            monitorParams = uri.getQueryParameter(HexDecryptUtils.decrypt(new byte[]{}, 100));
        } catch (Exception ignored) {
        }

        if (TextUtils.isEmpty(monitorParams)) {
            return url;
        }

        LinkedHashMap<String, String> monitorParamMap = null;
        try {
            // A LinkedHashMap keeps the JSON keys in their original order, so the rewritten
            // parameter lists them the same way.
            monitorParamMap = new Gson().fromJson(monitorParams, new TypeToken<LinkedHashMap<String, String>>() {
            }.getType());
        } catch (Exception ignored) {
        }

        if (monitorParamMap == null) {
            return url;
        }

        LinkedHashMap<String, String> appendParamMap = new LinkedHashMap<>();
        Set<Map.Entry<String, String>> entries = monitorParamMap.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            if (entry == null) {
                continue;
            }
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with an empty key or value are dropped from the output, not copied.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }

            // -999 when no known placeholder is found in the value
            int monitorCode = -999;
            // The first marker found in the value decides which field of codes is used, checked in
            // this fixed order, and the raw value goes through DeviceInfo.convertValue. For
            // example, with codes.width 300 and the first marker matching, the entry becomes the
            // string of convertValue(context, 300). codes must be non-null here; buildMonitorUrls
            // checks this.
            if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 85))) {
                monitorCode = DeviceInfo.convertValue(context, codes.width);
            } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 191))) {
                monitorCode = DeviceInfo.convertValue(context, codes.height);
            } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 15))) {
                monitorCode = DeviceInfo.convertValue(context, codes.screenX);
            } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 56))) {
                monitorCode = DeviceInfo.convertValue(context, codes.screenY);
            } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 94))) {
                monitorCode = DeviceInfo.convertValue(context, codes.downX);
            } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 61))) {
                monitorCode = DeviceInfo.convertValue(context, codes.upY);
            } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 237))) {
                monitorCode = DeviceInfo.convertValue(context, codes.downY);
            } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 170))) {
                monitorCode = DeviceInfo.convertValue(context, codes.upX);
            }

            // Entries with no marker are still kept, with the value -999.
            appendParamMap.put(key, String.valueOf(monitorCode));
        }

        String monitorParamValue = "";
        try {
            // If serializing or encoding throws, the parameter is replaced with an empty value.
            monitorParamValue = URLEncoder.encode(GsonHolder.b().toJson(appendParamMap), Base64DecryptUtils.decrypt(new byte[]{}, 113));
        } catch (Exception ignored) {
        }

        return UrlParams.replaceParam(url, HexDecryptUtils.decrypt(new byte[]{}, 49), monitorParamValue);
    }

    /**
     * Null codes or urls give null, so no monitors are attached. Empty urls are skipped, and the
     * rest keep their order.
     */
    public final List<String> buildMonitorUrls(MonitorCodes codes, List<String> urls) {
        if (codes == null || urls == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            list.add(appendMonitorParams(url, codes));
        }
        return list;
    }


    /**
     * info may be null: the action then has no pass-back value and no monitors. actionName is read
     * when the task runs, not when it is queued.
     */
    public void reportAsync(final AdEvent adEvent, final T info, final MonitorCodes codes) {
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AdAction adAction = buildAction(actionName, adEvent, codes, info != null ? info.getAdPassBack() : null);
                addMonitors(adAction, adEvent, codes, info);

                track2(adAction);
            }
        });
    }


    /**
     * Passes no codes, so a CLICK reported this way attaches no click monitors, because
     * buildMonitorUrls returns null.
     */
    public void report(final AdEvent adEvent, final T info) {
        reportAsync(adEvent, info, null);
    }


    /**
     * Handles only click, view, video start, pause and finish; any other event leaves list null
     * and attaches nothing. Only the click urls are rewritten with coordinates.
     */
    public void addMonitors(AdAction adAction, AdEvent adEvent, MonitorCodes codes, T info) {
        if (info == null) {
            return;
        }

        String name = "";
        List<String> list = null;
        if (adEvent == AdEvent.CLICK) {
            name = HexDecryptUtils.decrypt(new byte[]{}, 86);
            list = buildMonitorUrls(codes, info.getClickMonitorUrls());
        } else if (adEvent == AdEvent.VIEW) {
            name = Base64DecryptUtils.decrypt(new byte[]{}, 208);
            list = info.getViewMonitorUrls();
        } else if (adEvent == AdEvent.VIDEO_START) {
            name = Base64DecryptUtils.decrypt(new byte[]{}, 117);
            list = info.getPlayMonitorUrls();
        } else if (adEvent == AdEvent.VIDEO_PAUSE) {
            name = HexDecryptUtils.decrypt(new byte[]{}, 140);
            list = info.getStopMonitorUrls();
        } else if (adEvent == AdEvent.VIDEO_FINISH) {
            name = HexDecryptUtils.decrypt(new byte[]{}, 248);
            list = info.getFinishMonitorUrls();
        }
        if (list != null && list.size() > 0) {
            String logPrefix = HexDecryptUtils.decrypt(new byte[]{}, 211);
            String logMid = Base64DecryptUtils.decrypt(new byte[]{}, 87);
            String logSuffix = GsonHolder.b().toJson(list);
            String log = logPrefix + name + logMid + logSuffix;

            // The list is logged as JSON before it is attached, and an empty list is neither
            // logged nor attached.
            AppLogger.infoLong(HexDecryptUtils.decrypt(new byte[]{}, 141), log);

            adAction.addAdMonitor(list);
        }
    }
}
