// Stand-in for the ad SDK's cache event tracker (com.qq.e.comm.plugin.cache.AdEventTracker): nothing is tracked.
package com.qq.e.comm.plugin.cache;

import com.qq.e.comm.plugin.ad.AdPattern;
import com.qq.e.comm.plugin.model.AdSettings;

public class AdEventTracker {
    public static void trackEvent(int event, AdPattern pattern, AdSettings settings) {
    }
}
