// Stand-in for the ad SDK's device id kinds (com.qq.e.comm.plugin.device.DeviceIdType): reads no id.
package com.qq.e.comm.plugin.device;

import android.content.Context;

public enum DeviceIdType {
    ANDROIDID;

    public String getValue(Context context) {
        return null;
    }
}
