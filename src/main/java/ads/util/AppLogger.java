/*
 * Static logging facade over android.util.Log. Each public method compares the shared logLevel
 * with its own level, builds a tag with buildMessage, and then either writes one entry whose text
 * has the stack trace added by formatThrowable, or hands text without a throwable to printChunked
 * to be split. logLevel, userId and sessionId are static and shared by every calling thread, and
 * setVerbose switches logLevel between LOG_LEVEL_ALL and the default. At the default level of 1,
 * error and warn output is written, while info and debug output is dropped.
 */
package ads.util;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AppLogger {    
    /**
     * When non-empty, userId is placed into every tag that buildMessage produces, and sessionId
     * below is handled the same way.
     */
    public static String userId;
    public static volatile String sessionId;
    /**
     * A message is written only when this value is at least the calling method's level;
     * LOG_LEVEL_DEFAULT and LOG_LEVEL_WARN both equal 1.
     */
    public static int logLevel = AppLogger.LOG_LEVEL_DEFAULT;
    public static final int LOG_LEVEL_DEFAULT = 1;
    public static final int LOG_LEVEL_ERROR = 0;
    public static final int LOG_LEVEL_ALL = 1000;
    /**
     * The maximum number of characters that printChunked passes to a single Log call.
     */
    private static final int CHUNK_SIZE = 3000;
    public static final int LOG_LEVEL_WARN = 1;
    public static final int LOG_LEVEL_INFO = 2;
    public static final int LOG_LEVEL_DEBUG = 3;
    public static final int LOG_LEVEL_VERBOSE = 4;
    /**
     * The main thread's id is captured once, at class load, so buildMessage can give the main
     * thread its own label.
     */
    public static long mainThreadId = Looper.getMainLooper().getThread().getId();
    public static String appName = Base64DecryptUtils.decrypt(new byte[]{}, 86);

    public static void error(String tag, String message, Throwable pException) {
        // LOG_LEVEL_ERROR is 0, so this check passes for any non-negative logLevel, including the
        // default.
        if (logLevel >= LOG_LEVEL_ERROR) {
            Log.e(buildMessage(tag), formatThrowable(message, pException));
        }
    }

    // Appends the stack trace with IP addresses masked out.
    public static String formatThrowable(String message, Throwable pException) {
        // Log.getStackTraceString returns an empty string for a null throwable, so only the
        // message and the fixed separator remain in that case.
        String sStackTraceString = Patterns.IP_ADDRESS.matcher(Log.getStackTraceString(pException)).replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 103));
        return message + Base64DecryptUtils.decrypt(new byte[]{}, 184) + sStackTraceString;
    }

    public static void debug(String pTag, String pMessage, Throwable pException) {
        if (logLevel >= LOG_LEVEL_DEBUG) {
            Log.d(buildMessage(pTag), formatThrowable(pMessage, pException));
        }
    }

    /**
     * Unlike the overload that takes a throwable, this one goes through printChunked, so text
     * longer than CHUNK_SIZE becomes several entries under the same tag.
     */
    public static void error(String pTag, String pLongMessage) {
        if (logLevel >= LOG_LEVEL_ERROR) {
            printChunked(buildMessage(pTag), pLongMessage, LOG_LEVEL_ERROR);
        }
    }

    public static void errorLong(String pTag, String pLongMessage) {
        // This only delegates, so it behaves exactly like error(tag, message).
        error(pTag, pLongMessage);
    }

    public static void setVerbose(boolean verbose) {
        // Passing false sets the default level of 1, not whatever level was set before.
        logLevel = verbose ? LOG_LEVEL_ALL : LOG_LEVEL_DEFAULT;
    }

    public static void debugAll(String pTag, Object... pMessages) {
        if (logLevel >= LOG_LEVEL_DEBUG && pMessages != null) {
            StringBuilder sb = new StringBuilder();
            int length = pMessages.length;
            // The index starts at 0 because LOG_LEVEL_ERROR equals 0. Null elements are skipped
            // and the rest are joined with no separator, so ("a", null, 5) becomes "a5".
            for (int i = AppLogger.LOG_LEVEL_ERROR; i < length; i++) {
                Object pMessage = pMessages[i];
                if (pMessage != null) {
                    sb.append(pMessage.toString());
                }
            }
            // debugLong checks the level again and chunks the joined text.
            debugLong(pTag, sb.toString());
        }
    }

    public static void debugPayload(String pTag, String pTitle, String pPayload) {
        // No separator is added between title and payload, and the level check happens inside
        // debugLong.
        debugLong(pTag, pTitle + pPayload);
    }

    public static void debugLong(String pTag, String pLongMessage) {
        if (logLevel >= LOG_LEVEL_DEBUG) {
            printChunked(buildMessage(pTag), pLongMessage, LOG_LEVEL_DEBUG);
        }
    }

    // Builds the log tag from the app name, the given tag, the optional ids and the current thread.
    public static String buildMessage(String pMessage) {
        String sThreadName;
        // The label is chosen in this order: a fixed label for the main thread, then the numeric
        // id for a thread with an empty name, otherwise the thread's own name.
        if (mainThreadId == Thread.currentThread().getId()) {
            sThreadName = Base64DecryptUtils.decrypt(new byte[]{}, 70);
        } else if (TextUtils.isEmpty(Thread.currentThread().getName())) {
            sThreadName = String.valueOf(Thread.currentThread().getId());
        } else {
            sThreadName = Thread.currentThread().getName();
        }
        // The tag is laid out as app name, separator, caller tag, separator, then userId and
        // sessionId wrapped in fixed strings when present, and last the thread label between fixed
        // delimiters.
        StringBuilder sb = new StringBuilder()
                .append(appName)
                .append(HexDecryptUtils.decrypt(new byte[]{}, 136))
                .append(pMessage)
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 17));
        if (!TextUtils.isEmpty(userId)) {
            sb.append(userId)
                    .append(Base64DecryptUtils.decrypt(new byte[]{}, 31));
        }
        if (!TextUtils.isEmpty(sessionId)) {
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 196))
                    .append(sessionId)
                    .append(Base64DecryptUtils.decrypt(new byte[]{}, 237))
                    .append(Base64DecryptUtils.decrypt(new byte[]{}, 68));
        }
        return sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 184))
                .append(sThreadName)
                .append(HexDecryptUtils.decrypt(new byte[]{}, 80))
                .toString();
    }

    // Logs the message in pieces of CHUNK_SIZE characters.
    public static void printChunked(String tag, String pLongMessage, int logLevel) {
        // Null or empty text produces no log entry at all.
        if (TextUtils.isEmpty(pLongMessage)) {
            return;
        }

        int totalLength = pLongMessage.length();
        // This is ceiling division. 7000 characters gives 2 + 1 = 3 chunks covering [0,3000),
        // [3000,6000) and [6000,7000), while exactly 6000 gives 2 chunks.
        int numberOfChunks = (totalLength / CHUNK_SIZE) + ((totalLength % CHUNK_SIZE == 0) ? 0 : 1);
        for (int i = 0; i < numberOfChunks; i++) {
            String chunk = null;
            int startIndex = i * CHUNK_SIZE;
            int endIndex = Math.min(startIndex + CHUNK_SIZE, pLongMessage.length());
            if (startIndex < endIndex) {
                chunk = pLongMessage.substring(startIndex, endIndex);
            }

            // The logLevel parameter shadows the field and only selects the Log method; a value
            // outside 0 to 4, such as LOG_LEVEL_ALL, writes nothing.
            switch (logLevel) {
                case LOG_LEVEL_DEBUG:
                    Log.d(tag, chunk);
                    break;
                case LOG_LEVEL_INFO:
                    Log.i(tag, chunk);
                    break;
                case LOG_LEVEL_WARN:
                    Log.w(tag, chunk);
                    break;
                case LOG_LEVEL_VERBOSE:
                    Log.v(tag, chunk);
                    break;
                case LOG_LEVEL_ERROR:
                    Log.e(tag, chunk);
                    break;
            }
        }
    }

    public static void warnLong(String pTag, String pLongMessage) {
        // Because LOG_LEVEL_WARN equals the default of 1, warnings are written unless logLevel was
        // lowered below 1.
        if (logLevel >= LOG_LEVEL_WARN) {
            printChunked(buildMessage(pTag), pLongMessage, AppLogger.LOG_LEVEL_WARN);
        }
    }

    public static void warn(String pTag, String pMessage, Throwable pException) {
        if (logLevel >= LOG_LEVEL_WARN) {
            Log.w(buildMessage(pTag), formatThrowable(pMessage, pException));
        }
    }

    public static void info(String pTag, String pMessage, Throwable pException) {
        // Info output needs logLevel 2 or higher, so it stays silent at the default level until
        // setVerbose(true) is called.
        if (logLevel >= LOG_LEVEL_INFO) {
            Log.i(buildMessage(pTag), formatThrowable(pMessage, pException));
        }
    }

    public static void infoLong(String pTag, String pLongMessage) {
        if (logLevel >= LOG_LEVEL_INFO) {
            printChunked(buildMessage(pTag), pLongMessage, LOG_LEVEL_INFO);
        }
    }
}
