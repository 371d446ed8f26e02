/*
 * Process-wide holder that forwards a boolean to a single registered listener; the instance is
 * created lazily on first getInstance call.
 */
package app.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class BoolEventHub {

    public static BoolEventHub instance;
    public BoolListener listener;

    public BoolEventHub() {
        Base64DecryptUtils.decrypt(new byte[]{}, 111);
        this.listener = null;
    }

    public static BoolEventHub getInstance() {
        if (instance == null) {
            instance = new BoolEventHub();
        }
        return instance;
    }

    /**
     * The listener starts as null, so setListener must run before any dispatch, or this call
     * throws NullPointerException.
     */
    public void dispatch(boolean value) {
        listener.onValueChanged(value);
    }

    public void setListener(BoolListener listener) {
        this.listener = listener;
    }

    public interface BoolListener {
        void onValueChanged(boolean value);
    }
}
