package app.sdk.core.report;

import app.bootstrap.DeviceIdManager;
import app.remote.config2.RemoteConfig;

/**
 * The identity the report queue sends with each upload: the app key of the server config and the device id.
 */
public class DeviceInfoProvider {
    private static final DeviceInfoProvider hub = new DeviceInfoProvider();

    public static DeviceInfoProvider getModuleHub() {
        return hub;
    }

    public String getAppKey() {
        return RemoteConfig.getShared().getAppKey();
    }

    public String getDeviceId() {
        return DeviceIdManager.getInstance().getDeviceId();
    }
}
