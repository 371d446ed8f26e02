// Stand-in for the ad SDK's per-ad settings (com.qq.e.comm.plugin.model.AdSettings): the getters the callers use, with empty values.
package com.qq.e.comm.plugin.model;

public class AdSettings {
    public boolean isEnabled() {
        return false;
    }

    public int getMaxValue() {
        return 0;
    }

    public int getMinValue() {
        return 0;
    }

    public String getValue() {
        return null;
    }
}
