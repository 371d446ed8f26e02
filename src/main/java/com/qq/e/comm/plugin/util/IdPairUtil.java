package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.provider.Settings;
import android.util.Pair;

import com.qq.e.comm.plugin.core.PluginContext;

/**
 * The two device ids a report carries: the device id, and the Android id that the caller sends only
 * under its config flag.
 */
public class IdPairUtil {
    public static Pair<String, String> getIdPair() {
        Context context = PluginContext.getInstance().getContext();
        String androidId = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return new Pair<>(DeviceUtil2.getDeviceId(), androidId);
    }
}
