/*
 * Sends log lines to android.util.Log under the fixed tag prefix joined with the caller's tag.
 * When Log.isLoggable passes for the prefix, it also puts the caller's class, method and line
 * before the message. Logger2 uses one instance as its default printer.
 */
package app.log;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AndroidLogPrinter implements LogPrinter {

    public String tag = Base64DecryptUtils.decrypt(new byte[]{}, 239);
    public boolean enabled = true;

    public AndroidLogPrinter() {
    }

    @Override
    public void println(int priority, String tag, String msg, Throwable tr) {
        boolean isLoggable = Log.isLoggable(this.tag, priority);
        // Output is skipped only when the printer is disabled and isLoggable is false, so a
        // disabled printer still logs when that check passes.
        if (!this.enabled && !isLoggable) {
            return;
        }
        boolean defInfo = isLoggable;
        String containInfo = msg;
        // The frame read below is at a fixed depth of 5, so adding or removing a call layer before
        // this method changes which caller is reported.
        if (defInfo) {
            // 取调用方的类名、方法名和行号作为前缀
            StackTraceElement traceElement = Thread.currentThread().getStackTrace()[5];
            String className = traceElement.getClassName();
            String methodName = traceElement.getMethodName();
            int lineNumber = traceElement.getLineNumber();
            // If the separator is missing, lastIndexOf returns -1 and the whole class name is
            // kept.
            className = className.substring(className.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{41}, 7)) + 1);
            containInfo = className + HexDecryptUtils.decrypt(new byte[]{-123}, 218) + methodName + HexDecryptUtils.decrypt(new byte[]{12}, 83) + lineNumber + HexDecryptUtils.decrypt(new byte[]{21}, 53) + msg;
        }
        tag = this.tag + tag;
        switch (priority) {
            case Log.VERBOSE:
                Log.v(tag, containInfo, tr);
                break;
            case Log.DEBUG:
                Log.d(tag, containInfo, tr);
                break;
            case Log.INFO:
                Log.i(tag, containInfo, tr);
                break;
            case Log.WARN:
                Log.w(tag, containInfo, tr);
                break;
            case Log.ERROR:
                Log.e(tag, containInfo, tr);
                break;
            case Log.ASSERT:
            // ASSERT and any unknown priority fall back to info level and drop the throwable.
            default:
                Log.i(tag, containInfo);
        }

    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


}
