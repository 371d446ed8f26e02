/*
 * Helpers that read ad data. resolveColor picks a display color for an ad item from a JSON array
 * held in plugin settings. parseLinkInfo builds a LinkInfo from an ad's JSON, and isValidAdItem
 * checks an item's LinkInfo. The three static methods share no state; the value/key condition that
 * makes parseLinkInfo return null is the one isValidAdItem rejects.
 */
package com.qq.e.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.PluginContext;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.model.LinkInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdUtils {
    /**
     * 根据配置解析广告对应的颜色
     *
     * @param adItem             广告商品
     * @return 解析出的颜色值，未配置或解析失败时为默认颜色
     */
    public static int resolveColor(AdItem adItem) {
        // The default color. It is returned when adItem is null or when no array entry yields a
        // color.
        int color = Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 248));
        if (adItem != null) {
            String mConfigStr =
                PluginContext.getInstance().getSettings().getString(HexDecryptUtils.decrypt(new byte[]{}, 143));
            Logger.logWithTag(HexDecryptUtils.decrypt(new byte[]{}, 82),
                Base64DecryptUtils.decrypt(new byte[]{}, 175) + mConfigStr);

            // 如果空 走默认逻辑
            if (TextUtils.isEmpty(mConfigStr)) {
                // An empty settings value falls back to a built-in config, so parsing still runs.
                mConfigStr = HexDecryptUtils.decrypt(new byte[]{}, 148);
            }
            String field;
            // Ad type 25 looks up a fixed field name; every other type looks up its own style key.
            if (adItem.getAdType() == 25) {
                field = Base64DecryptUtils.decrypt(new byte[]{}, 60);
            } else {
                field = adItem.getStyleKey();
            }
            try {
                JSONArray array = new JSONArray(mConfigStr);
                // Elements are read in order and each non-empty match overwrites the previous one,
                // so the last matching element wins. For example, with two objects that both hold
                // the field, the second object's color is returned.
                for (int i = 0, n = array.length(); i < n; i++) {
                    JSONObject mObj = array.getJSONObject(i);
                    String colorStr = mObj.optString(field);
                    if (!TextUtils.isEmpty(colorStr)) {
                        color = Color.parseColor(colorStr);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return color;
    }

    /**
     * 从JSON中解析LinkInfo实体
     */
    public static LinkInfo parseLinkInfo(JSONObject jsonObject) {
        // jsonObject must be non-null. optString gives an empty string for a missing field, and
        // the check below treats that as absent.
        LinkInfo linkInfo = new LinkInfo();
        linkInfo.value = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 49));
        linkInfo.key = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 7));
        //如果Value或者Key为空的话，直接返回null
        if (TextUtils.isEmpty(linkInfo.value) || TextUtils.isEmpty(linkInfo.key)) {
            return null;
        }
        JSONArray params = jsonObject.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 67));
        // When the array is missing or empty, params is left as LinkInfo has it. Otherwise each
        // element is copied by position, with optString rendering non-string elements as text.
        if (params != null && params.length() > 0) {
            linkInfo.params = new String[params.length()];
            for (int i = 0, len = params.length(); i < len; i++) {
                linkInfo.params[i] = params.optString(i);
            }
        }
        linkInfo.desc = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 148));
        linkInfo.extra = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 230));
        linkInfo.type = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 179));
        // A missing type is filled in with one of two fixed values, chosen by whether AdJsonParser
        // treats the JSON as an app ad.
        if (TextUtils.isEmpty(linkInfo.type)) {
            linkInfo.type = AdJsonParser.isAppAd(jsonObject)
                ? HexDecryptUtils.decrypt(new byte[]{}, 34)
                : Base64DecryptUtils.decrypt(new byte[]{}, 86);
        }
        Logger.logWithTag(HexDecryptUtils.decrypt(new byte[]{}, 141),
            HexDecryptUtils.decrypt(new byte[]{}, 220) + linkInfo.toString());
        return linkInfo;
    }

    /**
     * Needs a non-null item whose LinkInfo has a non-empty value and key, which is the same test
     * parseLinkInfo applies before returning null.
     */
    public static boolean isValidAdItem(AdItem adItem) {
        return adItem != null
            && adItem.getLinkInfo() != null
            && !TextUtils.isEmpty(adItem.getLinkInfo().value)
            && !TextUtils.isEmpty(adItem.getLinkInfo().key);
    }
}
