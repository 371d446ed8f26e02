package com.xiaomi.onetrack.util;

import android.text.TextUtils;

public class SystemPropertiesUtil {
    public static String get(String key, String def) {
        String value = DeviceUtil.getSystemProperty(key);
        return TextUtils.isEmpty(value) ? def : value;
    }
}
