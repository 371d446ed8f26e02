// Stand-in for the ad SDK's ad pattern enum (com.qq.e.comm.plugin.ad.AdPattern): the codes are this stand-in's own distinct numbers; callers only compare and print them.
package com.qq.e.comm.plugin.ad;

public enum AdPattern {
    SPLASH(1),
    REWARDVIDEOAD(2),
    REWARDVIDEOAD2(3),
    UNIFIED_INTERSTITIAL_FULLSCREEN(4),
    INTERSTITIAL3_FULL(5),
    UNIFIED_INTERSTITIAL(6),
    INTERSTITIAL3(7),
    UNIFIED_BANNER(8),
    Banner2(9),
    NATIVEUNIFIEDAD(10),
    NATIVEEXPRESSAD(11),
    EXPRESS2(12);

    public final int code;

    AdPattern(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
