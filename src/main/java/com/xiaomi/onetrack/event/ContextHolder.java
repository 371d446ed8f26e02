package com.xiaomi.onetrack.event;

import android.content.Context;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.util.PrefUtils;

/**
 * The application context and configuration the SDK was created with (OneTrack.createInstance).
 */
public class ContextHolder {
    private static final String SDK_VERSION = "1.0.0";
    private static final int SDK_BUILD = 1;
    private static volatile Context context;
    private static volatile Configuration configuration;

    public static void init(Context ctx, Configuration config) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        configuration = config;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static String getAppId() {
        return configuration == null ? "" : configuration.getAppId();
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static int getSdkBuild() {
        return SDK_BUILD;
    }

    /** Package name of the host app. */
    public static String getAppInfo() {
        return PrefUtils.getPackageName();
    }

    /** Version name of the host app. */
    public static String getBuildInfo() {
        return PrefUtils.getVersionName();
    }
}
