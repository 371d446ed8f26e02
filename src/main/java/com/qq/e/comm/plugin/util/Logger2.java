package com.qq.e.comm.plugin.util;

import android.util.Log;

import com.qq.e.comm.plugin.net.http.HttpRequest2;

/**
 * The util package's logger over android.util.Log. The first argument is the message, or the tag when a
 * message follows; further arguments are appended, and a Throwable among them is logged as the cause.
 */
public class Logger2 {
    public static final String TAG = "PluginUtil";

    public static void debug(String msg, Object... args) {
        Log.d(TAG, text(msg, args), cause(args));
    }

    public static void log(String msg, Object... args) {
        Log.d(TAG, text(msg, args), cause(args));
    }

    public static void info(String msg, Object... args) {
        Log.i(TAG, text(msg, args), cause(args));
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + " " + msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(TAG, tag + " " + msg, tr);
    }

    public static void logException(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }

    public static void logWithTag(String tag, String msg, Object... args) {
        Log.d(TAG, tag + " " + text(msg, args), cause(args));
    }

    public static void debugTag(String tag, String msg) {
        Log.d(TAG, tag + " " + msg);
    }

    public static void debugFormat(String format, Object... args) {
        String msg = format;
        if (format != null && args.length > 0) {
            try {
                msg = String.format(format, args);
            } catch (RuntimeException e) {
                msg = text(format, args);
            }
        }
        Log.d(TAG, String.valueOf(msg));
    }

    public static String describe(HttpRequest2 request) {
        return String.valueOf(request);
    }

    static String text(String msg, Object[] args) {
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        for (Object arg : args) {
            if (!(arg instanceof Throwable)) {
                sb.append(' ').append(arg instanceof Object[] ? java.util.Arrays.toString((Object[]) arg) : arg);
            }
        }
        return sb.toString();
    }

    static Throwable cause(Object[] args) {
        for (Object arg : args) {
            if (arg instanceof Throwable) {
                return (Throwable) arg;
            }
        }
        return null;
    }
}
