// Stand-in for the ad SDK's entry point: the debug switch only logs.
package com.miui.zeus.mimo.sdk;

import android.util.Log;

public class MimoSdk {

    public static void setDebugOn(boolean on) {
        Log.d("MimoSdk", "setDebugOn " + on);
    }
}
