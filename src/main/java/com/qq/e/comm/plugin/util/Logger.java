package com.qq.e.comm.plugin.util;

/**
 * The same logger as Logger2 under the name some helpers use, with their two extra forms.
 */
public class Logger extends Logger2 {
    public static void logError(String msg, Throwable tr) {
        logException(msg, tr);
    }

    public static void logFormat(String format, Object... args) {
        debugFormat(format, args);
    }
}
