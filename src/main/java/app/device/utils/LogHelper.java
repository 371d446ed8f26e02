/*
 * Forwards every call to Logger2's shared instance, choosing only the priority. debug,
 * debugMessage, debugTrace, d, dt and debugWithThrowable use Log.DEBUG, info and infoMessage use
 * Log.INFO, and e uses Log.ERROR. Only the overloads that take a Throwable pass it on; all the
 * others pass null.
 */
package app.device.utils;

import android.util.Log;

import app.log.Logger2;

/**
 * 日志打印
 */
public final class LogHelper {

    public static void debug(String tag, String content) {
        Logger2.getInstance().println(Log.DEBUG, tag, content, null);
    }

    public static void debug(String tag, String content, Throwable tr) {
        Logger2.getInstance().println(Log.DEBUG, tag, content, tr);
    }

    public static void debugMessage(String tag, String content) {
        Logger2.getInstance().println(Log.DEBUG, tag, content, null);
    }

    public static void debugTrace(String tag, String content) {
        Logger2.getInstance().println(Log.DEBUG, tag, content, null);
    }

    public static void d(String tag, String content) {
        Logger2.getInstance().println(Log.DEBUG, tag, content, null);
    }

    public static void dt(String tag, String content) {
        Logger2.getInstance().println(Log.DEBUG, tag, content, null);
    }

    public static void debugWithThrowable(String tag, String content, Throwable tr) {
        Logger2.getInstance().println(Log.DEBUG, tag, content, tr);
    }

    public static void info(String tag, String content) {
        Logger2.getInstance().println(Log.INFO, tag, content, null);
    }

    public static void infoMessage(String tag, String content) {
        Logger2.getInstance().println(Log.INFO, tag, content, null);
    }

    public static void e(String tag, String content) {
        Logger2.getInstance().println(Log.ERROR, tag, content, null);
    }
}
