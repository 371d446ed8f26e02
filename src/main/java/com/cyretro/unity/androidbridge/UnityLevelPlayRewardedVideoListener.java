package com.cyretro.unity.androidbridge;

/**
 * The game's listener for rewarded-video events, handed to LevelPlayRewardedVideoWrapper.
 * The wrapper calls none of its methods, so it declares none.
 */
public interface UnityLevelPlayRewardedVideoListener {
}
