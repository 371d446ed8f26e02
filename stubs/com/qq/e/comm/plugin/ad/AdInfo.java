// Stand-in for the ad SDK's ad info (com.qq.e.comm.plugin.ad.AdInfo): the getters the callers use.
package com.qq.e.comm.plugin.ad;

public class AdInfo {
    public String getPosId() {
        return null;
    }

    public AdPattern getPattern() {
        return null;
    }
}
