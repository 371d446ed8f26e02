/*
 * Stores the rewarded-video listeners passed in from the Unity side and writes error-level log
 * entries when a listener is set or a manual-load flag arrives; no ad loading happens here.
 */
package com.cyretro.unity.androidbridge;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class LevelPlayRewardedVideoWrapper {

    public UnityLevelPlayRewardedVideoListener mUnityLevelPlayRewardedVideoListener;
    /**
     * Set only through setLevelPlayManualRewardedVideoListener; unlike the other listener it is
     * private.
     */
    private UnityLevelPlayRewardedVideoManualListener mUnityLevelPlayManualRewardedVideoListener;

    /**
     * Only logs the flag after a decoded message under a decoded tag; nothing is registered or
     * stored.
     */
    public void setIronSourceManualLoadListener(boolean isRegister) {
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 235);
        Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 193),
                message +
                        isRegister);
    }

    public void setLevelPlayManualRewardedVideoListener(UnityLevelPlayRewardedVideoManualListener listener) {
        this.mUnityLevelPlayManualRewardedVideoListener = listener;
    }

    public void setLevelPlayRewardedVideoListener(UnityLevelPlayRewardedVideoListener listener) {
        this.mUnityLevelPlayRewardedVideoListener = listener;
        // The log entry is written after the field assignment, so it follows the listener being
        // replaced.
        Log.e(HexDecryptUtils.decrypt(new byte[]{}, 19),
                Base64DecryptUtils.decrypt(new byte[]{}, 84));
    }
}
