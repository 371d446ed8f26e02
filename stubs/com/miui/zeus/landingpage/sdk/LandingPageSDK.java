// Stand-in for the landing-page SDK's entry point: init and the debug switch only log.
package com.miui.zeus.landingpage.sdk;

import android.app.Application;
import android.util.Log;

public class LandingPageSDK {

    public static void init(Application application) {
        Log.d("LandingPageSDK", "init");
    }

    public static void setDebugOn(boolean on) {
        Log.d("LandingPageSDK", "setDebugOn " + on);
    }
}
