/*
 * Base for Runnable jobs: run calls the subclass's execute and catches every Throwable, logging it
 * under the tag with the name formatted in, so execute failures stay off the calling thread; a
 * null tag or name becomes empty.
 */
package ads.task;

import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.util.AppLogger;
import ads.util.StringUtils2;

public abstract class LoggingTask implements Runnable {
    public String tag;
    public String name;
    public boolean silent;

    public LoggingTask(String tag, String name) {
        this(tag, name, false);
    }

    public LoggingTask(String tag, String name, boolean silent) {
        this.tag = StringUtils2.nullToEmpty(tag);
        this.name = StringUtils2.nullToEmpty(name);
        this.silent = silent;
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable e) {
            AppLogger.error(tag, String.format(HexDecryptUtils.decrypt(new byte[]{}, 154),
                    name), e);
        }
    }

    public abstract void execute() throws Exception;

}
