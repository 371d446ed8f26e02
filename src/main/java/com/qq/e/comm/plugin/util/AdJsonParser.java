/*
 * Turns an ad JSON object into an AdDetail, choosing the field layout by the ad's type. The
 * companion check runs before the app check, so an object matching both is read with the flat
 * companion layout. The app layout walks nested objects and falls back to the outer object when
 * they are absent. Both layouts finish by asking ApkManager for the status of the package name
 * they just stored. getLandingPageUrl uses the same branch order to find the landing page URL.
 * isAppAd combines a flag with a type code, and isMainAdType and isVideoAdType define those codes.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AdAppInfo;
import com.qq.e.comm.plugin.model.AdDetail;

import org.json.JSONObject;

public class AdJsonParser {
    public static AdDetail parseAdInfo(JSONObject jSONObject) {
        JSONObject optJSONObject2;
        AdDetail adDetail = new AdDetail();
        // When this nested object is missing, both type branches are skipped and the AdDetail
        // returned has nothing set, apart from any app info.
        JSONObject optJSONObject3 = jSONObject.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 212));
        // App info is parsed whenever its object is present, whatever the ad type.
        if (!(optJSONObject3 == null || (optJSONObject2 = optJSONObject3.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 29))) == null)) {
            adDetail.setAppInfo(parseAppInfo(optJSONObject2));
        }
        if (isCompanionAd(jSONObject) && optJSONObject3 != null) {
            adDetail.setPackageName(optJSONObject3.optString(HexDecryptUtils.decrypt(new byte[0], 29)));
            // The defaults 5 and 100000 apply when the key is missing or not numeric; optDouble
            // with no default gives NaN and optString gives an empty string.
            adDetail.setScore(optJSONObject3.optInt(HexDecryptUtils.decrypt(new byte[0], 59), 5));
            adDetail.setDownloadCount(optJSONObject3.optLong(Base64DecryptUtils.decrypt(new byte[0], 31), 100000));
            adDetail.setPrice(optJSONObject3.optDouble(Base64DecryptUtils.decrypt(new byte[0], 64)));
            adDetail.setAppName(optJSONObject3.optString(HexDecryptUtils.decrypt(new byte[0], 227)));
            adDetail.setIconUrl(optJSONObject3.optString(Base64DecryptUtils.decrypt(new byte[0], 116)));
            adDetail.setDescription(optJSONObject3.optString(Base64DecryptUtils.decrypt(new byte[0], 93)));
            adDetail.setPackageSize(optJSONObject3.optLong(Base64DecryptUtils.decrypt(new byte[0], 15)));
            // Must follow setPackageName, because the status lookup reads the package name stored
            // just above.
            adDetail.setApkStatus(ApkManager.getInstance().getApkStatus(adDetail.getPackageName()));
        } else if (isAppAd(jSONObject) && optJSONObject3 != null) {
            JSONObject optJSONObject4 = optJSONObject3.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 55));
            if (optJSONObject4 != null) {
                // The package name comes from the deeper object when it exists, otherwise from its
                // parent, under a different key.
                JSONObject optJSONObject5 = optJSONObject4.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 187));
                if (optJSONObject5 != null) {
                    adDetail.setPackageName(optJSONObject5.optString(HexDecryptUtils.decrypt(new byte[0], 53)));
                } else {
                    adDetail.setPackageName(optJSONObject4.optString(HexDecryptUtils.decrypt(new byte[0], 122)));
                }
                // This branch passes no defaults, so a missing score or size becomes 0 and a
                // missing price NaN.
                adDetail.setScore(optJSONObject3.optInt(HexDecryptUtils.decrypt(new byte[0], 206)));
                adDetail.setPrice(optJSONObject3.optDouble(Base64DecryptUtils.decrypt(new byte[0], 243)));
                adDetail.setAppName(optJSONObject3.optString(HexDecryptUtils.decrypt(new byte[0], 181)));
                adDetail.setDescription(optJSONObject3.optString(HexDecryptUtils.decrypt(new byte[0], 224)));
                adDetail.setPackageSize(optJSONObject3.optLong(HexDecryptUtils.decrypt(new byte[0], 209)));
                adDetail.setApkStatus(ApkManager.getInstance().getApkStatus(adDetail.getPackageName()));
                JSONObject optJSONObject6 = optJSONObject4.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 160));
                // Three cases: with no intermediate object, count and icon both come from the
                // outer object; with both nested objects, both come from the innermost one; with
                // the intermediate object but no inner one, only the count is set and the icon URL
                // is left unset.
                if (optJSONObject6 != null) {
                    JSONObject optJSONObject7 = optJSONObject6.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 138));
                    if (optJSONObject7 == null) {
                        adDetail.setDownloadCount(optJSONObject3.optLong(HexDecryptUtils.decrypt(new byte[0], 95)));
                    } else {
                        adDetail.setDownloadCount(optJSONObject7.optLong(Base64DecryptUtils.decrypt(new byte[0], 10)));
                        adDetail.setIconUrl(optJSONObject7.optString(Base64DecryptUtils.decrypt(new byte[0], 103)));
                    }
                } else {
                    adDetail.setDownloadCount(optJSONObject3.optLong(HexDecryptUtils.decrypt(new byte[0], 200)));
                    adDetail.setIconUrl(optJSONObject3.optString(Base64DecryptUtils.decrypt(new byte[0], 96)));
                }
            }
        }
        return adDetail;
    }

    /**
     * Missing keys give an empty string or 0 rather than null; the argument must be non-null.
     */
    public static AdAppInfo parseAppInfo(JSONObject jSONObject) {
        AdAppInfo adAppInfo = new AdAppInfo();
        adAppInfo.setAppName(jSONObject.optString(Base64DecryptUtils.decrypt(new byte[0], 63)));
        adAppInfo.setAuthorName(jSONObject.optString(HexDecryptUtils.decrypt(new byte[0], 32)));
        adAppInfo.setPackageSize(jSONObject.optLong(Base64DecryptUtils.decrypt(new byte[0], 88)));
        adAppInfo.setPermissionsUrl(jSONObject.optString(HexDecryptUtils.decrypt(new byte[0], 103)));
        adAppInfo.setPrivacyAgreementUrl(jSONObject.optString(Base64DecryptUtils.decrypt(new byte[0], 83)));
        adAppInfo.setVersionName(jSONObject.optString(Base64DecryptUtils.decrypt(new byte[0], 95)));
        return adAppInfo;
    }

    /**
     * Worked cases: flag 1 with type 12 gives false; flag 0 with type 12 gives true; any flag with
     * type 5 gives true; type 7 gives false. A missing key reads as 0.
     */
    public static boolean isAppAd(JSONObject jSONObject) {
        if (jSONObject != null) {
            int optInt = jSONObject.optInt(HexDecryptUtils.decrypt(new byte[0], 18));
            int optInt2 = jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[0], 195));
            boolean z = optInt == 1;
            // Video ad types are excluded when the flag is set.
            if (z && isVideoAdType(optInt2)) {
                return false;
            }
            if (isMainAdType(optInt2)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCompanionAd(JSONObject jSONObject) {
        // A missing type key reads as 0, which never equals 38.
        return jSONObject != null && jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[0], 70)) == 38;
    }

    public static boolean isMainAdType(int i) {
        return i == 19 || i == 12 || i == 5 || i == 38;
    }

    public static boolean isVideoAdType(int i) {
        // Both codes are also in isMainAdType, so the flag in isAppAd only removes cases that
        // would otherwise return true.
        return i == 19 || i == 12;
    }

    /**
     * Returns null for null input, an object of neither type, or missing nested objects; a present
     * object with a missing string key yields an empty string instead.
     */
    public static String getLandingPageUrl(JSONObject jSONObject) {
        if (jSONObject != null) {
            JSONObject optJSONObject2 = jSONObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 198));
            if (isCompanionAd(jSONObject) && optJSONObject2 != null) {
                return optJSONObject2.optString(Base64DecryptUtils.decrypt(new byte[0], 215));
            }
            if (isAppAd(jSONObject) && optJSONObject2 != null) {
                JSONObject optJSONObject3 = optJSONObject2.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 164));
                if (optJSONObject3 == null) {
                    return null;
                }
                JSONObject optJSONObject4 = optJSONObject3.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 208));
                if (optJSONObject4 == null) {
                    return optJSONObject3.optString(HexDecryptUtils.decrypt(new byte[0], 86));
                }
                return optJSONObject4.optString(HexDecryptUtils.decrypt(new byte[0], 54));
            } else {
                return null;
            }
        }
        return null;
    }
}
