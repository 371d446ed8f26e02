/*
 * Validates an ad item by running it through the static ordered checkers list, and passesAllChecks
 * stops at the first checker that returns false. ExposureRangeChecker, ExtraParamChecker and
 * ConfigValueChecker first read a per-placement config switch and pass outright when it is 0.
 * Their remaining logic compares the network type, extended item fields or cache contents against
 * the item's settings. NonNullChecker runs first, so the later checkers can call methods on
 * getSettings() results without their own null check.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.PluginContext;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.model.AdSettings;
import com.qq.e.comm.plugin.cache.AdCache;
import com.qq.e.comm.plugin.cache.AdEventTracker;
import com.qq.e.comm.plugin.extension.ExtendedAdItem;

import java.util.ArrayList;
import java.util.List;

public class CheckerChain {

    public interface Checker {
        boolean check(AdItem item);
    }

    /**
     * With its switch on (fallback 0, so off by default), this passes disabled settings and
     * non-extended items and fails an empty ad ID. Otherwise it passes only type 30 or 1000 items
     * that are active, have an empty extra tag, and whose original item is neither special nor
     * fullscreen. Example: type 30, active, empty tag, not special and not fullscreen gives true;
     * the same item with type 31 gives false.
     */
    public static class ExtraParamChecker implements Checker {
        @Override
        public boolean check(AdItem item) {
            if (PluginContext.getInstance()
                    .getConfigReader()
                    .getIntForKey(
                            HexDecryptUtils.decrypt(new byte[]{}, 39),
                            item.getPlacementId(), 0) == 0) {
                return true;
            }
            if (!item.getSettings().isEnabled()) {
                return true;
            }
            if (!(item instanceof ExtendedAdItem)) {
                return true;
            }
            ExtendedAdItem extendedAdItem = (ExtendedAdItem) item;
            String adId = extendedAdItem.getAdId();
            if (TextUtils.isEmpty(adId)) {
                return false;
            }
            String validTag = extendedAdItem.getExtraTag();
            int type = extendedAdItem.getType();
            boolean b = !extendedAdItem.isActive();
            boolean isSpecialAd = AdConfigUtil.isSpecialAd(extendedAdItem.getOriginalItem());
            boolean isFullAAd =
                    extendedAdItem.getOriginalItem() != null
                            && extendedAdItem.getOriginalItem().isFullscreen();
            // The log records ad ID, type, tag, inactive flag and special flag; the fullscreen
            // flag is checked but not logged.
            Logger2.debugTag(CheckerChain.getTag(),
                    HexDecryptUtils.decrypt(new byte[]{}, 23)
                            + adId
                            + HexDecryptUtils.decrypt(new byte[]{}, 253)
                            + type
                            + Base64DecryptUtils.decrypt(new byte[]{}, 168) + validTag
                            + HexDecryptUtils.decrypt(new byte[]{}, 212) + b
                            + HexDecryptUtils.decrypt(new byte[]{}, 103)
                            + isSpecialAd);
            if ((type != 30 && type != 1000) || !TextUtils.isEmpty(validTag) || b
                    || isSpecialAd || isFullAAd) {
                return false;
            }
            return true;
        }
    }

    public static class NonNullChecker implements Checker {
        @Override
        public boolean check(AdItem item) {
            return item.getSettings() != null;
        }
    }

    /**
     * With its switch on (fallback 0), the network type must be at least the minimum, and the
     * maximum bounds it only when above 0. Example: min 2, max 0 and type 5 passes; min 2, max 4
     * and type 5 fails.
     */
    public static class ExposureRangeChecker implements Checker {
        @Override
        public boolean check(AdItem item) {

            if (PluginContext.getInstance()
                    .getConfigReader()
                    .getIntForKey(
                            HexDecryptUtils.decrypt(new byte[]{}, 209),
                            item.getPlacementId(), 0) == 0) {
                return true;
            }

            AdSettings settings = item.getSettings();
            int vmax = settings.getMaxValue();
            int vmin = settings.getMinValue();
            int netType = PluginContext.getInstance().getNetworkInfo().getType();
            if (netType < vmin) {
                return false;
            }
            if (vmax > 0 && netType > vmax) {
                return false;
            }
            return true;
        }
    }

    /**
     * Switch fallback is 1, so this check runs unless configured to 0.
     */
    public static class ConfigValueChecker implements Checker {
        @Override
        public boolean check(AdItem item) {
            if (PluginContext.getInstance()
                    .getConfigReader()
                    .getIntForKey(
                            Base64DecryptUtils.decrypt(new byte[]{}, 105),
                            item.getPlacementId(), 1) == 0) {
                return true;
            }

            boolean result = true;
            AdSettings settings = item.getSettings();
            String value = settings.getValue();
            // A non-empty settings value decides alone: anything except one fixed string passes.
            if (!TextUtils.isEmpty(value)) {
                result = !HexDecryptUtils.decrypt(new byte[]{}, 151).equals(value);
            } else {
                // Without a value, the item passes only if AdCache finds a match for the settings.
                // Event 0 is tracked before every lookup and event 1 after a miss.
                AdEventTracker.trackEvent(0, item.getPattern(), settings);
                result = AdCache.getInstance().findItem(settings) != null;
                if (!result) {
                    AdEventTracker.trackEvent(1, item.getPattern(), settings);
                }
            }

            return result;
        }
    }

    /**
     * Public and mutable. Order matters because NonNullChecker must precede the checkers that read
     * settings, and reordering changes which check fails first.
     */
    public static final List<Checker> checkers = new ArrayList<Checker>();

    static {
        checkers.add(new NonNullChecker());
        checkers.add(new ExposureRangeChecker());
        checkers.add(new ExtraParamChecker());
        checkers.add(new ConfigValueChecker());
    }

    public static final String tag =
            Base64DecryptUtils.decrypt(new byte[]{}, 186);

    public static String getTag() {
        return tag;
    }

    /**
     * Short-circuits, so once one checker fails, later ones, including ConfigValueChecker's event
     * tracking, do not run.
     */
    public static boolean passesAllChecks(AdItem item) {
        for (Checker checker : checkers){
            if (!checker.check(item)){
                return false;
            }
        }
        return true;
    }
}
