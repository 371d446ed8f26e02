/*
 * Turns a config list of numbered package names into a string holding the numbers of the packages
 * that are installed on the device. getInstalledAppsValue reads the config text, parseEntries
 * splits it into number-to-package entries, and buildInstalledIds checks each package. The result
 * and the config text it came from are kept in two static volatile fields and reused for as long
 * as that text stays the same.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.PluginContext;

import app.device.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class InstalledAppUtil {
    /**
     * Reused without rechecking packages, so installs or removals after the last build show up
     * only once the config text changes.
     */
    public static volatile String cachedValue;
    public static volatile String lastSource;

    public static String getInstalledAppsValue() {
        try {
            Context appContext = PluginContext.getInstance().getContext();
            String installedApps = PluginContext.getInstance().getConfig().getString(Base64DecryptUtils.decrypt(new byte[]{}, 120));
            if (TextUtils.isEmpty(installedApps)) {
                return "";
            }
            if (lastSource != null && lastSource.equals(installedApps)) {
                GDTLogger.logD(HexDecryptUtils.decrypt(new byte[]{}, 9), new Object[0]);
                return cachedValue;
            } else if (appContext == null || TextUtils.isEmpty(installedApps)) {
                return "";
            } else {
                String[] split = installedApps.split(Base64DecryptUtils.decrypt(new byte[]{}, 75));
                String appString = buildInstalledIds(appContext, parseEntries(split));
                cachedValue = appString;
                lastSource = installedApps;
                return appString;
            }
        } catch (Throwable e) {
            // any failure yields an empty result
        }
        return "";
    }

    public static String buildInstalledIds(Context appContext, Map<Integer, String> entries) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<Integer, String> entry : entries.entrySet()) {
            if (DeviceInfo.isPackageInstalled(appContext, entry.getValue())) {
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 182));
                builder.append(entry.getKey());
            }
        }
        // Entries come in HashMap order, not config order; the first character of the built string
        // is dropped, and when no package matches the result is "".
        return builder.length() > 1 ? builder.substring(1) : "";
    }

    @SuppressLint({"UseSparseArrays"})
    public static Map<Integer, String> parseEntries(String[] entries) {
        Map<Integer, String> entriesMap = new HashMap<>();
        for (String entryStr : entries) {
            if (!TextUtils.isEmpty(entryStr)) {
                String[] parts = entryStr.split(HexDecryptUtils.decrypt(new byte[]{}, 69));
                // Entries that do not split into exactly two parts, or whose first part is not an
                // integer, are skipped; a repeated number keeps the last package.
                if (parts.length == 2) {
                    try {
                        entriesMap.put(Integer.parseInt(parts[0]), parts[1]);
                    } catch (Throwable e) {
                        // malformed entries are skipped
                    }
                }
            }
        }
        return entriesMap;
    }
}
