package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.xiaomi.onetrack.event.ContextHolder;
import com.xiaomi.onetrack.net.NetworkUtils;

import java.util.Locale;

/**
 * Device and system facts for events and requests, and the switch that keeps the SDK off the network.
 */
public class SystemInfoUtil {
    // Set by the front (OneTrack) from its network, disable and privacy switches
    private static volatile boolean networkBlocked = true;

    public static void setNetworkBlocked(boolean blocked) {
        networkBlocked = blocked;
    }

    /** True when the SDK may not use the network now; the caller then skips its request. */
    public static boolean isDisabled(String tag) {
        if (networkBlocked) {
            Logger2.debug(tag, "network access is off");
        }
        return networkBlocked;
    }

    public static boolean isAvailable(String tag) {
        return isDisabled(tag);
    }

    public static boolean isRestricted(String tag) {
        return isDisabled(tag);
    }

    public static boolean isNullOrEmpty(String tag) {
        return isDisabled(tag);
    }

    public static String getModel() {
        return DeviceUtil.getModel();
    }

    public static String getDevice() {
        return DeviceUtil.getDeviceCodename();
    }

    public static String getOsVersion() {
        return DeviceUtil.getOsVersion();
    }

    public static String getRegion() {
        return DeviceUtil.SignatureChecker.getSystemRegion(ContextHolder.getContext());
    }

    public static String getScreenSize() {
        return DeviceUtil.getScreenResolution(ContextHolder.getContext());
    }

    public static String getNetworkType() {
        return NetworkUtils.getNetType(ContextHolder.getContext()).toString();
    }

    public static String getCarrier() {
        TelephonyManager manager = (TelephonyManager) ContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getDeviceInfo() {
        return DeviceUtil.getDeviceName();
    }

    public static String getSystemInfo() {
        return Build.DISPLAY;
    }

    public static String getEnvironmentInfo() {
        return DeviceUtil.getRegionTag(ContextHolder.getContext());
    }

    public static String getRuntimeInfo() {
        return ContextHolder.getSdkVersion();
    }

    public static boolean isTablet() {
        Configuration configuration = ContextHolder.getContext().getResources().getConfiguration();
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isRegionAvailable() {
        return !TextUtils.isEmpty(getRegion());
    }

    /** The system region lies outside the SDK's home region (mainland China). */
    public static boolean isInternationalRegion() {
        return !Locale.CHINA.getCountry().equalsIgnoreCase(getRegion());
    }

    /** The app was configured for the international service. */
    public static boolean isInternationalBuild() {
        return ContextHolder.getConfiguration() != null && ContextHolder.getConfiguration().isInternational();
    }

    public static boolean isInternational() {
        return isRegionAvailable() ? isInternationalRegion() : isInternationalBuild();
    }

    /** Test mode (OneTrack.setTestMode). */
    public static boolean isSpecialMode() {
        return Logger2.debugMode;
    }
}
