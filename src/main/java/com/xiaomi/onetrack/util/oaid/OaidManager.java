package com.xiaomi.onetrack.util.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.DeviceUtil;

/**
 * The device's OAID, read once from the system provider (DeviceUtil.getOaidFromProvider) and kept.
 */
public class OaidManager {
    private static final OaidManager INSTANCE = new OaidManager();
    private volatile String oaid;

    public static OaidManager getInstance() {
        return INSTANCE;
    }

    public String getOaid(Context context) {
        if (TextUtils.isEmpty(oaid) && context != null) {
            oaid = DeviceUtil.getOaidFromProvider(context);
        }
        return oaid == null ? "" : oaid;
    }
}
