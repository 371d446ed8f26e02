// Stand-in for the ad SDK's splash helper (com.qq.e.comm.plugin.splash.SplashAdHelper): no request is a splash one.
package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.ad.AdRequestInfo;

public class SplashAdHelper {
    public static boolean isSplashAd(AdRequestInfo adRequestInfo) {
        return false;
    }
}
