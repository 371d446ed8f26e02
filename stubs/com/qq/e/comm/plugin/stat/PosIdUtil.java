// Stand-in for the ad SDK's placement id helper (com.qq.e.comm.plugin.stat.PosIdUtil): the placement id of the ad info.
package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.ad.AdInfo;

public class PosIdUtil {
    public static String getPosId(AdInfo adInfo) {
        return adInfo == null ? null : adInfo.getPosId();
    }
}
