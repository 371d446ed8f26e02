package app.message;

import android.os.Handler;
import android.os.Looper;

/**
 * The app's handler on the main thread.
 */
public class MessageDispatcher extends Handler {
    private static final MessageDispatcher instance = new MessageDispatcher();

    private MessageDispatcher() {
        super(Looper.getMainLooper());
    }

    public static MessageDispatcher getInstance() {
        return instance;
    }
}
