/*
 * Lazily created singleton that forwards events and status updates to the EventBridge stored in
 * ServiceLocator.videoPlayer. When that field is null, events are logged and status updates are
 * dropped. token stays null unless set from outside this class.
 */
package app.sdk;

import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.registry.ServiceLocator;
import app.sdk.platform.base.registry.callback.RetryCallback;
import app.sdk.platform.base.registry.service.EventBridge;
import app.device.utils.LogHelper;

public class SessionManager {
    public static SessionManager instance;
    public int retryLimit;
    public String token;

    public SessionManager() {
        HexDecryptUtils.decrypt(new byte[]{}, 170);
        // This retry limit of 100 is passed along with every retry callback registered in
        // dispatchEvent.
        this.retryLimit = 100;
        this.token = null;
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void dispatchEvent(Context context, String json) {
        EventBridge dispatcher = ServiceLocator.videoPlayer;
        if (dispatcher != null) {
            // After sending, a fresh retry callback with no overridden methods is registered on
            // each call, reading the bridge field again.
            dispatcher.sendEvent(context, json);
            ServiceLocator.videoPlayer.setRetryCallback(retryLimit, new RetryCallback() {
            });
        } else {
            LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 137), HexDecryptUtils.decrypt(new byte[]{}, 253));
        }
    }

    public String getToken() {
        return token;
    }

    public void notifyStatus(boolean ready, String msg) {
        EventBridge dispatcher = ServiceLocator.videoPlayer;
        if (dispatcher != null) {
            // When no bridge is registered, this does nothing, without logging.
            dispatcher.notifyStatus(ready, msg);
        }
    }

    public void registerCallback(SessionCallback callback) {
    }

    public interface SessionCallback {
    }
}
