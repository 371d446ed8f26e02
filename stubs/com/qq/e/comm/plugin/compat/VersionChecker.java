// Stand-in for the ad SDK's version check (com.qq.e.comm.plugin.compat.VersionChecker): not supported.
package com.qq.e.comm.plugin.compat;

import android.content.Context;

public class VersionChecker {
    public static boolean isSupported(Context context) {
        return false;
    }
}
