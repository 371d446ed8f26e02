/*
 * Builds integer bit masks for an ad request from remote config values, account info, request
 * properties and placement traits. buildPlacementFlags computes the placement-only bits. Both
 * buildAdFlags and buildFlagsWithSetting start from its result and OR in the request-level bits 1,
 * 0x40 and 0x800. isHighPriorityType keeps its parsed config list in the static allowedTypes set,
 * which is filled on the first call and reused afterwards.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.core.PluginContext;
import com.qq.e.comm.plugin.ad.AdPattern;
import com.qq.e.comm.plugin.ad.AdRequestInfo;
import com.qq.e.comm.plugin.compat.VersionChecker;
import com.qq.e.comm.plugin.intersitial3.Interstitial3Helper;
import com.qq.e.comm.plugin.feature.FeatureFlags;
import com.qq.e.comm.plugin.splash.SplashAdHelper;

import java.util.HashSet;

public class AdFlagsHelper {

    /**
     * Stays null until the first isHighPriorityType call and is never null after it, even when
     * parsing failed, so the config list is read once per process.
     */
    public static HashSet<Integer> allowedTypes = null;

    /**
     * Bit 1 is considered only when the second config value (fallback 1) equals 1. It is then set
     * if the first value (fallback 0) is 1, or otherwise if the account user ID equals a fixed
     * string. Bit 2 follows the download setting, 0x40 follows the ad type, and 0x800 needs both a
     * splash request and extra user data.
     */
    public static int buildAdFlags(AdRequestInfo adRequestInfo) {
        String placementId = adRequestInfo.getPlacementId();
        int flags = buildPlacementFlags(placementId);
        boolean isAllowWxClick = PluginContext.getInstance()
                .getConfigReader()
                .getInt(Base64DecryptUtils.decrypt(new byte[]{}, 206), 0) == 1;
        boolean disableWxClick = PluginContext.getInstance()
                .getConfigReader()
                .getInt(HexDecryptUtils.decrypt(new byte[]{}, 204), 1) == 1;
        if (disableWxClick) {
            if (isAllowWxClick) {
                flags |= 1;
            } else {
                String appId = PluginContext.getInstance().getAccountInfo().getUserId();
                if (
                        Base64DecryptUtils.decrypt(new byte[]{}, 206)
                                .equals(
                                        appId
                                )) {
                    flags |= 1;
                }
            }
        }

        if (adRequestInfo.isDownloadEnabled()) {
            flags |= 2;
        }
        if (isHighPriorityType(adRequestInfo.getAdType())) {
            flags |= 0x40;
        }
        if (SplashAdHelper.isSplashAd(adRequestInfo) &&
                isExtraUserDataSet()) {
            flags |= 0x800;
        }
        return flags;
    }

    public static int buildPlacementFlags(String placementId) {
        // 60 is 0x3C, so bits 0x4 to 0x20 are always set. With no optional bit the result is 0x3C
        // | 0x600 | 0x6000 = 0x663C (26172). Bits 1 and 2 are left for the callers.
        int flags = 60;
        boolean isOpenOldDisOn = isAllowedByConfig(placementId);
        if (isOpenOldDisOn) {
            flags |= 0x80;
        }
        flags |= 0x200;
        flags |= 0x400;

        if (Interstitial3Helper.isInterstitial3Placement(placementId)) {
            flags |= 0x1000;
        }

        flags |= 0x2000;
        flags |= 0x4000;

        if (FeatureFlags.isEnabled(true)) {
            flags |= 0x8000;
        }

        if (VersionChecker.isSupported(PluginContext.getInstance().getContext())) {
            flags |= 0x10000;
        }
        return flags;
    }

    /**
     * s is null when the map has no entry, and String.equals(null) is false, so a missing entry
     * counts as set. A non-String value would throw ClassCastException at the cast.
     */
    public static boolean isExtraUserDataSet() {
        String s =
                (String) GlobalSetting.getExtraUserData()
                        .get(Base64DecryptUtils.decrypt(new byte[]{}, 251));
        return !Base64DecryptUtils.decrypt(new byte[]{}, 157)
                .equals(s);
    }

    public static boolean isHighPriorityType(int adType) {
        if (allowedTypes == null) {
            allowedTypes = new HashSet<Integer>();
            // A parse failure is logged and ends the loop, keeping the numbers added before it;
            // the set is not rebuilt on later calls.
            try {
                String types = PluginContext.getInstance()
                        .getConfigReader()
                        .getString(
                                HexDecryptUtils.decrypt(new byte[]{}, 25),
                                HexDecryptUtils.decrypt(new byte[]{}, 9));
                String[] typesArray = types.split(Base64DecryptUtils.decrypt(new byte[]{}, 36));
                for (String type : typesArray) {
                    allowedTypes.add(Integer.parseInt(type));
                }
            } catch (Exception e) {
                Logger2.logException(e.getMessage(), e);
            }
        }
        // && binds tighter than ||, so set membership is one alternative alongside the six
        // AdPattern codes, which count as high priority whatever the config holds.
        boolean result = !allowedTypes.isEmpty() && allowedTypes.contains(adType) ||
                adType == AdPattern.EXPRESS2.getCode() ||
                adType == AdPattern.NATIVEUNIFIEDAD.getCode() ||
                adType == AdPattern.UNIFIED_INTERSTITIAL_FULLSCREEN.getCode() ||
                adType == AdPattern.INTERSTITIAL3_FULL.getCode() ||
                adType == AdPattern.REWARDVIDEOAD.getCode() ||
                adType == AdPattern.REWARDVIDEOAD2.getCode();
        return result;
    }

    /**
     * Unlike buildAdFlags, this sets 0x40 unconditionally and 0x800 without a splash check. Bit 1
     * depends only on the user ID matching a fixed string.
     */
    public static int buildFlagsWithSetting(String posId) {
        int flags = buildPlacementFlags(posId);
        if (Base64DecryptUtils.decrypt(new byte[]{}, 67)
                .equals(
                        PluginContext.getInstance().getAccountInfo().getUserId())) {
            flags |= 1;
        }
        flags |= 0x40;
        if (isExtraUserDataSet()) {
            flags |= 0x800;
        }
        return flags;
    }

    /**
     * Per-placement switch read with fallback 1, so a placement without an entry yields true and
     * gets bit 0x80.
     */
    public static boolean isAllowedByConfig(String placementId) {
        return PluginContext.getInstance()
                .getConfigReader()
                .getIntForKey(
                        Base64DecryptUtils.decrypt(new byte[]{}, 18),
                        placementId, 1) == 1;
    }
}
