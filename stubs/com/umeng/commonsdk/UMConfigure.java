// Stand-in for the Umeng common SDK's configuration entry: settings go to the log.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    private static final String TAG = "umeng";
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d(TAG, "init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        Log.d(TAG, "log " + enabled);
    }

    public static void setProcessEvent(boolean enabled) {
        Log.d(TAG, "process event " + enabled);
    }
}
