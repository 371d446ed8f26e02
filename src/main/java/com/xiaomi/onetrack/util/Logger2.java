package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * Logging of the analytics SDK: debug output only while debug logging is on, warnings and errors always.
 */
public class Logger2 {
    private static final String TAG_PREFIX = "OneTrack-";

    // Debug logging (set through OneTrack.setDebugMode)
    public static boolean debugEnabled = false;
    public static boolean DEBUG = false;
    // Debug mode flag carried in each event (OneTrack.setDebugMode)
    public static boolean debug = false;
    // Test mode: uploads are scheduled without delay (OneTrack.setTestMode)
    public static boolean debugMode = false;

    public static String makeTag(String tag) {
        return TAG_PREFIX + tag;
    }

    public static String buildTag(String tag) {
        return makeTag(tag);
    }

    public static String formatTag(String tag) {
        return makeTag(tag);
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            Log.d(tag, msg, tr);
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg, Throwable tr) {
        debug(tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            Log.i(tag, msg, tr);
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }
}
