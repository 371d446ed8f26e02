package com.xiaomi.onetrack.runtime;

import com.xiaomi.onetrack.event.ContextHolder;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.PrefUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What an upload tells the server about the app and device it comes from.
 */
public class AppEnvironment {
    public static Map<String, String> getInfo() {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("package", PrefUtils.getPackageName());
        info.put("version", PrefUtils.getVersionName());
        info.put("sdk_version", ContextHolder.getSdkVersion());
        info.put("os_version", DeviceUtil.getOsVersion());
        info.put("model", DeviceUtil.getModel());
        return info;
    }

    /** App id the uploaded events belong to. */
    public static String getHeaderValue() {
        return ContextHolder.getAppId();
    }
}
