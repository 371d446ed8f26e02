// Stand-in for the ad SDK's advertising-id reader: no id here, answers "".
package com.miui.zeus.mimo.sdk.utils.clientinfo;

public class AdvertisingIdHelper {
    private static final AdvertisingIdHelper instance = new AdvertisingIdHelper();

    public static AdvertisingIdHelper d() {
        return instance;
    }

    public String c() {
        return "";
    }
}
