// Stand-in for the ad SDK's feature flags (com.qq.e.comm.plugin.feature.FeatureFlags): no flag is set, so the default given is the answer.
package com.qq.e.comm.plugin.feature;

public class FeatureFlags {
    public static boolean isEnabled(boolean def) {
        return def;
    }
}
