// Stand-in for the ad SDK's interstitial helper (com.qq.e.comm.plugin.intersitial3.Interstitial3Helper): no placement is one.
package com.qq.e.comm.plugin.intersitial3;

public class Interstitial3Helper {
    public static boolean isInterstitial3Placement(String placementId) {
        return false;
    }
}
