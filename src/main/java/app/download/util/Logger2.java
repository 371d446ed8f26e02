/*
 * Writes to android.util.Log under a tag made of a prefix, the caller's tag and a thread label.
 * logLevel gates output: error calls pass at 0 and above, debug calls at 3 and above, and the
 * default of 1 keeps debug off. Long messages are printed in 3000-character pieces, while an error
 * with a throwable gets its stack trace appended with IP addresses replaced, in one call.
 */
package app.download.util;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Logger2 {
    // Levels: 0 error, 1 warn, 2 info, 3 debug, 4 verbose.
    public static int logLevel = 1;
    /**
     * Read once at class load so buildTag can recognize the main thread by comparing ids.
     */
    public static long mainThreadId = Looper.getMainLooper().getThread().getId();
    public static String tagPrefix = HexDecryptUtils.decrypt(new byte[]{}, 43);

    public static String buildTag(String tag) {
        // The main thread gets a fixed label; any other thread gets its name, or its numeric id as
        // text when the name is empty, e.g. id 42 gives "42".
        String currentThreadName =
                mainThreadId == Thread.currentThread().getId()
                        ? HexDecryptUtils.decrypt(new byte[]{}, 235)
                        : TextUtils.isEmpty(Thread.currentThread().getName())
                                ? String.valueOf(Thread.currentThread().getId())
                                : Thread.currentThread().getName();
        StringBuilder buffer = new StringBuilder();
        buffer.append(tagPrefix);
        buffer.append(HexDecryptUtils.decrypt(new byte[]{}, 176));
        buffer.append(tag);
        buffer.append(Base64DecryptUtils.decrypt(new byte[]{}, 255));
        if (!TextUtils.isEmpty(null)) {
            buffer.append((String) null);
            buffer.append(HexDecryptUtils.decrypt(new byte[]{}, 121));
        }
        if (!TextUtils.isEmpty(null)) {
            buffer.append(Base64DecryptUtils.decrypt(new byte[]{}, 14));
            buffer.append((String) null);
            buffer.append(Base64DecryptUtils.decrypt(new byte[]{}, 78));
            buffer.append(Base64DecryptUtils.decrypt(new byte[]{}, 24));
        }
        buffer.append(HexDecryptUtils.decrypt(new byte[]{}, 48));
        buffer.append(currentThreadName);
        buffer.append(Base64DecryptUtils.decrypt(new byte[]{}, 131));
        return buffer.toString();
    }

    // Prints the message in chunks of 3000 characters.
    public static void printChunked(String tag, String message, int level) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        int maxLength = 3000;
        // Example: 7000 characters give countOfSub 2, so the loop prints 0-3000, 3000-6000 and
        // 6000-7000; with exactly 6000, the third pass has start equal to end and prints nothing.
        int countOfSub = message.length() / maxLength;
        for (int i = 0; i <= countOfSub; i++) {
            int start = i * maxLength;
            int end = Math.min(message.length(), (i + 1) * maxLength);
            if (start < end) {
                String part = message.substring(start, end);
                // Levels 0 to 4 map to Log.e through Log.v; any other level prints nothing.
                switch (level) {
                    case 4:
                        Log.v(tag, part);
                        break;
                    case 3:
                        Log.d(tag, part);
                        break;
                    case 2:
                        Log.i(tag, part);
                        break;
                    case 1:
                        Log.w(tag, part);
                        break;
                    case 0:
                        Log.e(tag, part);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static void error(String tag, String message) {
        // This check fails only if logLevel is set below 0.
        if (Logger2.logLevel >= 0) {
            Logger2.printChunked(buildTag(tag), message, 0);
        }
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        if (Logger2.logLevel >= 0) {
            String tagNew = buildTag(tag);
            String stackTraceString = Log.getStackTraceString(throwable);
            // Masks IP addresses in the stack trace.
            Pattern pattern = Patterns.IP_ADDRESS;
            Matcher matcher = pattern.matcher(stackTraceString);
            stackTraceString =
                    matcher.replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 201));
            // Unlike error, the message and trace go out in one Log.e call and are not split into
            // pieces.
            Log.e(
                    tagNew,
                    message
                            + Base64DecryptUtils.decrypt(new byte[]{}, 160)
                            + stackTraceString);
        }
    }

    public static void debug(String tag, String message) {
        if (Logger2.logLevel >= 3) {
            Logger2.printChunked(buildTag(tag), message, 3);
        }
    }

    /**
     * Null parameters are skipped and the rest are joined without separators, e.g. ("a", null, 3)
     * gives "a3".
     */
    public static void debugObjects(String tag, Object... params) {
        if (Logger2.logLevel >= 3) {
            StringBuilder buffer = new StringBuilder();
            for (Object param : params) {
                if (param != null) {
                    buffer.append(param.toString());
                }
            }
            Logger2.debug(tag, buffer.toString());
        }
    }
}
