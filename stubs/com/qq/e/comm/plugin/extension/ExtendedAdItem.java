// Stand-in for the ad SDK's extended ad item (com.qq.e.comm.plugin.extension.ExtendedAdItem): the getters the callers use, with empty values.
package com.qq.e.comm.plugin.extension;

import com.qq.e.comm.plugin.model.AdItem;

public class ExtendedAdItem extends AdItem {
    public String getAdId() {
        return null;
    }

    public String getExtraTag() {
        return null;
    }

    public int getType() {
        return 0;
    }

    public boolean isActive() {
        return false;
    }

    public AdItem getOriginalItem() {
        return null;
    }
}
