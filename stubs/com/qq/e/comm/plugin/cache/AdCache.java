// Stand-in for the ad SDK's ad cache (com.qq.e.comm.plugin.cache.AdCache): holds no ad.
package com.qq.e.comm.plugin.cache;

import com.qq.e.comm.plugin.model.AdSettings;

public class AdCache {
    private static final AdCache INSTANCE = new AdCache();

    public static AdCache getInstance() {
        return INSTANCE;
    }

    public Object findItem(AdSettings settings) {
        return null;
    }
}
