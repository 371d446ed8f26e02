// Stand-in for the ad SDK's entry point: init hands on to the SDK code the app holds (ads.util.SdkGlobals); the debug switch only logs.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.Log;

import ads.util.SdkGlobals;

public class MimoSdk {

    public static void init(Context context) {
        SdkGlobals.init(context);
    }

    public static void setDebugOn(boolean on) {
        Log.d("MimoSdk", "setDebugOn " + on);
    }
}
