package app.sdk.platform.base.registry.service;

import android.content.Context;

import app.sdk.platform.base.registry.callback.RetryCallback;

/**
 * The service that takes the session's events (ServiceLocator.videoPlayer).
 */
public interface EventBridge {
    void sendEvent(Context context, String json);

    void setRetryCallback(int retryLimit, RetryCallback callback);

    void notifyStatus(boolean ready, String msg);
}
