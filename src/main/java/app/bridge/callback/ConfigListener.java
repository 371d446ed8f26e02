/*
 * Callback receiving a RequestConfig and a ConfigInfo together in one onConfigReady call.
 */
package app.bridge.callback;

import app.bridge.config.ConfigInfo;
import app.bridge.config.RequestConfig;

public interface ConfigListener {
    void onConfigReady(RequestConfig config, ConfigInfo data);
}
