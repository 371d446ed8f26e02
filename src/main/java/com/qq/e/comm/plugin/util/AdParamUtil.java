/*
 * Rewrites ad URLs by setting two query parameters, appends one further parameter to a URL, and
 * checks whether an integer appears in a delimited id list read from plugin config. The three
 * static methods are independent of each other and share only logTag, which is used when parsing
 * the config list fails.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.PluginContext;
import com.qq.e.comm.plugin.model.AdItem;

import java.util.HashSet;
import java.util.Set;

public class AdParamUtil {
    public static final String logTag = HexDecryptUtils.decrypt(new byte[] {}, 199);

    public static String appendAdParams(String originUrl, AdItem item) {
        // Only product types 1 and 4, with a non-empty URL and a non-null item, are rewritten;
        // every other case returns originUrl unchanged.
        if (!TextUtils.isEmpty(originUrl) && item != null && (item.getProductType() == 1 || item.getProductType() == 4)) {

            String netWorkType =
                    Base64DecryptUtils.decrypt(new byte[] {}, 143);
            if (item.isVideo()) {
                // A width strictly greater than the height picks the first value, so a 1280x720
                // video takes that branch, while 720x1280 or a square video takes the else branch.
                if (item.getVideoWidth() > item.getVideoHeight()) {
                    netWorkType = HexDecryptUtils.decrypt(new byte[] {}, 65);
                } else {
                    netWorkType = HexDecryptUtils.decrypt(new byte[] {}, 182);
                }
            }

            String result = StringReplacer.setQueryParam(originUrl, HexDecryptUtils.decrypt(new byte[] {}, 190), netWorkType);

            String sid = String.valueOf(item.getTracking().sid);
            result = StringReplacer.setQueryParam(result, HexDecryptUtils.decrypt(new byte[] {}, 72), sid);
            return result;
        }
        return originUrl;
    }

    public static String appendParam(String originUrl, String e2) {
        String e2Param = StringReplacer.addQueryParam(originUrl, HexDecryptUtils.decrypt(new byte[] {}, 29), e2);
        return e2Param;
    }

    public static boolean containsId(String key, int value) {
        String str = PluginContext.getInstance().getConfig().getString(
                Base64DecryptUtils.decrypt(new byte[] {}, 245), key,
                Base64DecryptUtils.decrypt(new byte[] {}, 141));
        String[] ids = str.split(Base64DecryptUtils.decrypt(new byte[] {}, 33));
        Set<Integer> idSet = new HashSet<>();
        // The try wraps the whole loop, so the first entry that fails to parse stops all parsing:
        // for entries 3, x, 5 only 3 is kept.
        try {
            for (String id : ids) {
                idSet.add(Integer.parseInt(id));
            }
        } catch (Exception e) {
            Logger2.debug(logTag, e.getMessage());
        }
        // With the list 3, x, 5, a call with value 5 returns false because parsing stopped at x.
        return idSet.contains(value);
    }

}
