/*
 * Samples placements by hashing the ID into a bucket from 0 to 99 and comparing it with a config
 * threshold. Depending on the result, it removes an entry from one SharedPreferences file or
 * writes the device ID into one. The singleton from getInstance holds no state; all effects go to
 * preferences written with apply(), which commits asynchronously.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.PluginContext;

public class PageSampler {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object.
     */
    public static volatile PageSampler instance;

    public void applySampling(String posID) {
        try {
            int threshold =
                    PluginContext.getInstance()
                            .getConfigReader()
                            .getInt(
                                    HexDecryptUtils.decrypt(new byte[]{}, 203),
                                    0);
            // % keeps the sign, so the value lies in -99 to 99 before Math.abs, avoiding the
            // Integer.MIN_VALUE case of abs(hashCode()). Example: hashCode -1234 gives 34, which
            // is saved with threshold 50 and cleared with threshold 30. Threshold 0 (the fallback)
            // clears for every ID, and 100 saves every non-empty one.
            if (TextUtils.isEmpty(posID) || (Math.abs(posID.hashCode() % 100) >= threshold)) {
                clearStoredValue();
            } else {
                saveStoredId();
            }
        } catch (Exception e) {
            Logger2.debugFormat(Base64DecryptUtils.decrypt(new byte[]{}, 203) + e.getMessage());
        }
    }

    private void clearStoredValue() {
        SharedPreferences sp =
                PluginContext.getInstance()
                        .getContext()
                        .getApplicationContext()
                        .getSharedPreferences(
                                HexDecryptUtils.decrypt(new byte[]{}, 250),
                                Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.remove(Base64DecryptUtils.decrypt(new byte[]{}, 131));
        ed.apply();
    }

    public static PageSampler getInstance() {
        if (instance == null) {
            synchronized (PageSampler.class) {
                if (instance == null) {
                    instance = new PageSampler();
                }
            }
        }
        return instance;
    }


    private void saveStoredId() {
        SharedPreferences sp =
                PluginContext.getInstance()
                        .getContext()
                        .getApplicationContext()
                        .getSharedPreferences(
                                HexDecryptUtils.decrypt(new byte[]{}, 25),
                                Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        String deviceId = DeviceUtil2.getDeviceId();
        ed.putString(
                HexDecryptUtils.decrypt(new byte[]{}, 141),
                deviceId);
        ed.apply();
    }
}
