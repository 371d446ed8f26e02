package com.landeno.privacyview;

import android.content.Context;

import app.version.info.VersionInfo;

/**
 * App facts the privacy view needs (the app's version info under the name its caller uses).
 */
public class AppUtil {

    public static long getAppVersionCode(Context context) {
        return VersionInfo.getVersionCode(context);
    }
}
