package com.qq.e.comm.plugin.util;

import android.util.Log;

/**
 * The SDK's public logger as the util package calls it, with its tagged forms: one logger, two names.
 */
public class GDTLogger extends com.qq.e.comm.util.GDTLogger {
    public static void logD(String msg, Object... args) {
        Log.d(Logger2.TAG, Logger2.text(msg, args), Logger2.cause(args));
    }

    public static void logD(String tag, String msg, Object... args) {
        Log.d(String.valueOf(tag), Logger2.text(msg, args), Logger2.cause(args));
    }

    public static void logE(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }
}
