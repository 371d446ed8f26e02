// Stand-in for the ad SDK's interstitial helper (com.qq.e.comm.plugin.intersitial2.InterstitialHelper): not supported.
package com.qq.e.comm.plugin.intersitial2;

public class InterstitialHelper {
    public static boolean isSupported(String pkg) {
        return false;
    }
}
