package com.cyretro.unity.androidbridge;

/**
 * The game's listener for manually loaded rewarded videos, handed to LevelPlayRewardedVideoWrapper.
 * The wrapper calls none of its methods, so it declares none.
 */
public interface UnityLevelPlayRewardedVideoManualListener {
}
