/*
 * Singleton that sends each log call first to the optional custom printer with the full message.
 * It then passes the message to its AndroidLogPrinter in pieces of about 3000 characters.
 */
package app.log;

import android.text.TextUtils;

import java.util.concurrent.locks.ReentrantLock;

public class Logger2 {
    public LogPrinter printer;
    public AndroidLogPrinter defaultPrinter;
    public static volatile Logger2 instance;
    public static ReentrantLock lock = new ReentrantLock();

    /**
     * Double-checked creation under a ReentrantLock; the volatile field lets later calls skip the
     * lock.
     */
    public static Logger2 getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new Logger2();
            }

            lock.unlock();
        }

        return instance;
    }

    public Logger2() {
        this.defaultPrinter = new AndroidLogPrinter();
    }

    public void println(int priority, String tag, String msg, Throwable tr) {
        if (this.printer != null) {
            this.printer.println(priority, tag, msg, tr);
        }

        // Null or empty messages reach only the custom printer.
        if (this.defaultPrinter != null && !TextUtils.isEmpty(msg)) {
            // 长消息按 3000 字符分段输出，最后一段包含剩余部分
            int len = 3000;
            // For a 7500-character message maxLen is 2: piece one is 0..3000 and piece two takes
            // the other 4500, so the last piece can reach 5999 characters; messages under 3000
            // characters print whole.
            int maxLen = msg.length() / len;
            if (maxLen >= 1) {
                for (int i = 0; i < maxLen; ++i) {
                    String aMsg = (i == maxLen - 1) ? msg.substring(i * len) : msg.substring(i * len, (i + 1) * len);
                    this.defaultPrinter.println(priority, tag, aMsg, tr);
                }
                return;
            }

            this.defaultPrinter.println(priority, tag, msg, tr);

        }
    }

    public void setEnabled(boolean enabled) {
        if (this.defaultPrinter != null) {
            this.defaultPrinter.setEnabled(enabled);
        }

    }
}
