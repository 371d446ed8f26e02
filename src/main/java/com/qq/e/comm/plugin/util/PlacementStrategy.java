/*
 * Decides, per ad item, which strategy steps to run and returns them as a deque with 10 always at
 * the tail. The decision combines a support check from CheckerChain, a request check from config
 * or the bid's JSON, and a strategy value read from plugin config by ad type. Strategy and count
 * values above 10000 are not used directly; they act as keys into AdConfigManager, or into stored
 * preferences, to find the real value. getStrategyQueue also reports the resolved value and keeps
 * it in the shared static lastCount so it can report whether it changed.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.adtype.AdTypeChecker;
import com.qq.e.comm.plugin.config.AdConfigManager;
import com.qq.e.comm.plugin.core.PluginContext;
import com.qq.e.comm.plugin.core.service.AdStrategyService;
import com.qq.e.comm.plugin.core.service.ServiceLocator;
import com.qq.e.comm.plugin.json.JsonExtractor;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.AdReportInfo;
import com.qq.e.comm.plugin.report.ReportHelper;

import java.util.Deque;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class PlacementStrategy {

    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 141);

    public static int getStrategyValue(AdItem adItem) {

        String str = "";
        // Primary and secondary ad types read different decoded config keys for the placement,
        // with 1 as the default. Any other type gets 0, which adds no step in getStrategyQueue's
        // final switch.
        if (AdTypeChecker.isPrimaryType(adItem)) {

            str = Base64DecryptUtils.decrypt(new byte[]{}, 4);
        } else if (AdTypeChecker.isSecondaryType(adItem)) {

            str = Base64DecryptUtils.decrypt(new byte[]{}, 26);
        } else {
            return 0;
        }
        int placementType = PluginContext.getInstance().getConfig().getInt(str, adItem.getPlacementId(), 1);

        return placementType;
    }

    public static String buildPrefKey(String placement, String str) {
        Object [] l = {placement, str};
        // Joins placement and str with a decoded format string; saveCount and isFlagSet both use
        // it to key the stored values.
        return String.format(HexDecryptUtils.decrypt(new byte[]{},253), l);


    }

    public static void saveCount(String key, String x, AdItem adItem) {

        // Both arguments are needed to build the key, so if either is empty, that is logged and
        // nothing is stored.
        if (TextUtils.isEmpty(x) || TextUtils.isEmpty(key)) {
            Logger2.error(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 222) + x + HexDecryptUtils.decrypt(new byte[]{}, 222) + key);
            return;
        }
        int count = PluginContext.getInstance().getConfig().getInt(key, x, 0);

        // A count above 10000 is treated as a key; for example, 10005 is looked up as "10005" in
        // the item's config scope, and a missing entry stores 0.
        if (count > 10000) {
            count = AdConfigManager.getInstance().getInt(adItem.getConfigScope(), String.valueOf(count), 0);
        }

        SharedPreferences sp = PluginContext.getInstance().getContext().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 23), Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        sp.edit().putInt(buildPrefKey(key, x), count).apply();
    }

    /**
     * Integer.MIN_VALUE means no count has been reported yet in this process. The field is shared
     * by every ad item, so the change report compares against whichever item ran last.
     */
    public static int lastCount = Integer.MIN_VALUE;

    /**
     * 获取应执行的策略顺序
     */
    public static Deque<Integer> getStrategyQueue(AdItem adItem) {

        boolean support = isSupported(adItem);

        boolean needRequest = needsRequest(adItem);

        int simpleStrategy = getStrategyValue(adItem);

        // exeFlag is a bit set: 1 always, 2 when a request is needed, and 4 when supported; for
        // example, needRequest true and support false gives 3. It is only built and reported when
        // the resolved count is positive.
        if (simpleStrategy > 10000) {

            int exeFlag = 1;

            int count = AdConfigManager.getInstance().getInt(adItem.getConfigScope(), String.valueOf(simpleStrategy), 0);

            if (count > 0) {
                if (needRequest) {
                    exeFlag |= 2;
                }
                if (support) {
                    exeFlag |= 4;
                }

                Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 147), count, exeFlag);
                ReportHelper.report(9411106, AdReportInfo.from(adItem), count, exeFlag, null);

                // Reports 0 when the count equals the previous call's and 1 when it differs; the
                // first call only records it.
                if (lastCount != Integer.MIN_VALUE) {
                    ReportHelper.report(9411104, AdReportInfo.from(adItem), lastCount == count ? 0 : 1);

                }
                lastCount = count;
            }
        }

        Deque<Integer> queue = new LinkedList<Integer>();
        // push adds at the head, so 10, pushed first, ends up last: a later push(3) gives the
        // order 3, 10.
        queue.push(10);

        // When either check fails, both checks run again. Unsupported with no request gives [10],
        // unsupported with a request gives [2, 10], and supported without a request gives [3, 10].
        if (!support || !needRequest) {
            if (!isSupported(adItem)) {
                if (!needsRequest(adItem)) {
                    return queue;
                }

                queue.push(2);
                return queue;
            }

            queue.push(3);
            return queue;
        }

        // 从配置中读取实际策略值
        if (simpleStrategy > 10000) {

            // The count is read again here rather than reused from above. A positive one is stored
            // on the item and combined into a code; for example, strategy 10002 with count 3 gives
            // 1000203.
            int count = AdConfigManager.getInstance().getInt(adItem.getConfigScope(), String.valueOf(simpleStrategy), 0);

            if (count > 0) {
                adItem.setStrategyValue(count);

                AdStrategyService adStrategyService = ServiceLocator.get(adItem.getServiceKey(), AdStrategyService.class);
                adStrategyService.setStrategyCode(simpleStrategy * 100 + count);

            }
            // A count of 0 or less also replaces the strategy, so the switch falls to its default
            // and only 10 remains.
            simpleStrategy = count;
        }

        // Only 2 and 3 add a step; the config default of 1, like every other value, leaves just
        // 10.
        switch (simpleStrategy) {
            case 3:
                queue.push(3);
                return queue;
            case 2:
                queue.push(2);
                return queue;
            default:
                return queue;
        }

    }

    /**
     * 根据存储值判断是否满足广告位条件
     */
    public static boolean isFlagSet(String placementId, String x) {
        if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(x)) {
            Logger2.error(TAG, HexDecryptUtils.decrypt(new byte[]{}, 16) + placementId + HexDecryptUtils.decrypt(new byte[]{}, 87) + x);
            return false;
        }
        // Only a resolved value of exactly 1 returns true. Above 10000, the answer comes from
        // preferences under buildPrefKey(placementId, x) instead, with 0 when absent.
        int value = PluginContext.getInstance().getConfig().getInt(placementId, x, 0);

        int appid = value;
        if (value > 10000) {
            SharedPreferences sp = PluginContext.getInstance().getContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{},151), Context.MODE_PRIVATE);
            appid = sp.getInt(buildPrefKey(placementId, x), 0);
        }
        return 1 == appid;

    }

    /**
     * 策略值是否大于 10000
     */
    public static boolean isValidPlacement(AdItem adItem) {
        return getStrategyValue(adItem) > 10000;
    }

    public static boolean isSupported(AdItem adItem) {
        return CheckerChain.passesAllChecks(adItem);
    }

    public static boolean needsRequest(AdItem adItem) {

        // Without a bid, the answer is a per-type config flag, 1 by default, that must equal 1
        // while DeviceUtil2 reports no SDK-config block. With a bid, it depends only on the bid's
        // JSON.
        String originBid = adItem.getOriginBid();

        boolean hasBid = !TextUtils.isEmpty(originBid);

        if (!hasBid) {
            // Every non-primary type, not only secondary ones, reads the second key.
            String str = AdTypeChecker.isPrimaryType(adItem) ? HexDecryptUtils.decrypt(new byte[]{}, 120) : Base64DecryptUtils.decrypt(new byte[]{}, 167);

            boolean r1 = PluginContext.getInstance().getConfig().getInt(str, adItem.getPlacementId(), 1) == 1;

            return r1 && !DeviceUtil2.isBlockedBySdkConfig();

        }

        return hasValidJsonExtra(adItem);

    }

    /**
     * 检查 originBid 中逐层嵌套的 JSON 对象是否非空
     */
    public static boolean hasValidJsonExtra(AdItem adItem) {
        String originBid = adItem.getOriginBid();
        if (TextUtils.isEmpty(originBid)) {
            return false;
        }
        try {
            // The bid is parsed and normalised by JsonExtractor. A string field is then parsed as
            // JSON, and a string field inside that is parsed again; the result is true only if
            // this last object has at least one entry.
            JSONObject bidJson = new JSONObject(originBid);

            bidJson = JsonExtractor.getInstance().extract(bidJson);

            String ext = bidJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 55));

            if (!TextUtils.isEmpty(ext)) {
                // optString returns "" for a missing field, and new JSONObject("") throws, so a
                // missing inner field lands in the catch and gives false.
                ext = new JSONObject(ext).optString(Base64DecryptUtils.decrypt(new byte[]{}, 250));

                if (new JSONObject(ext).length() > 0) {
                    return true;
                }
            }
        }catch (JSONException e){

        }
        return false;
    }


}
