/*
 * Reports bidding outcomes and ad shows to tracking URLs, encrypting an integer with ReportEncoder
 * before putting it into a URL. Each of the two report methods sends an internal event first. It
 * then skips the URL work if the config switch is on and the key from buildKey is already in the
 * shared static set; otherwise it sends and records the key. A static map holds encoded values
 * from cacheEncodedId until removeCachedValue takes them out.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.core.PluginContext;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.AdReportInfo;
import com.qq.e.comm.plugin.report.ReportHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

// Bidding result reporting; prices are encoded through ReportEncoder before being sent.
public class BiddingReporter {
    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 119);
    /**
     * Filled on every call that is not skipped, whether the switch is on or off, and nothing in
     * this class removes keys, so it only grows.
     */
    public static final Set<String> recordedKeys = new HashSet<>();
    public static final Map<String, String> cacheMap = new HashMap<>();

    /**
     * For example 150 becomes the text "150" before encryption; an encryption failure propagates
     * as CryptoException.
     */
    public static String encodeId(int i) throws CipherUtil.CryptoException {
        return ReportEncoder.encodeData(String.valueOf(i));
    }

    public static String removeCachedValue(String str) {
        return cacheMap.remove(str);
    }

    /**
     * str2 and currentBidding form the duplicate key, and currentBidding must be non-null because
     * buildKey calls its hashCode; i2 picks the outcome and i is the value encoded into the URL.
     */
    public static void reportBiddingResult(int i, int i2, String str, String str2, AdItem adItem, AdReportInfo adReportInfo, IBidding currentBidding) {
        // Sent before the duplicate check, so repeated calls fire this event too.
        ReportHelper.report(1408005, adReportInfo, Integer.valueOf(i2));
        if (isEnabled() && isRecorded(str2, currentBidding)) {
            GDTLogger.logD(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 236));
        } else {
            GDTLogger.logD(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 120), new Object[]{i, i2, str, str2});
            // Outcomes 10001, 3 and 4 share error code 5052 and outcome 2 uses 5051, each sent
            // only when adItem is null; any other i2 sends no URL.
            if (i2 != 10001) {
                if (i2 == 1) {
                    if (adItem != null) {
                        replaceAndReport(adItem.getBiddingResultUrl(), str, i);
                    }
                } else {
                    if (i2 == 2) {
                        if (adItem == null) {
                            reportError(str2, 5051);
                        }
                    } else if (i2 == 3 || i2 == 4) {
                        if (adItem == null) {
                            reportError(str2, 5052);
                        }
                    }
                }
            } else if (adItem == null) {
                reportError(str2, 5052);
            }
            // Recorded even with the switch off, so turning it on later suppresses keys seen
            // before.
            recordedKeys.add(buildKey(str2, currentBidding));
        }
    }

    public static void reportBiddingShow(int i, AdItem adItem, String str, AdReportInfo adReportInfo, IBidding currentBidding) {
        ReportHelper.report(1408004, adReportInfo);
        if (isEnabled() && isRecorded(str, currentBidding)) {
            GDTLogger.logD(TAG, HexDecryptUtils.decrypt(new byte[]{}, 122));
        } else {
            if (adItem != null) {
                reportWithId(adItem.getBiddingShowUrl(), i);
            }
            recordedKeys.add(buildKey(str, currentBidding));
        }
    }

    /**
     * Empty keys are ignored, and on encryption failure the error is only logged and nothing is
     * stored, so a later removeCachedValue returns null.
     */
    public static void cacheEncodedId(String str, int i) {
        if (!TextUtils.isEmpty(str)) {
            try {
                String encodeId = encodeId(i);
                GDTLogger.logD(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 51), new Object[]{encodeId});
                cacheMap.put(str, encodeId);
            } catch (CipherUtil.CryptoException e) {
                GDTLogger.logD(TAG, HexDecryptUtils.decrypt(new byte[]{}, 174) + e.getMessage(), e);
            }
        }
    }

    /**
     * Makes three literal replacements in order: one token becomes the encoded i, one becomes str2
     * and one becomes a fixed string; an empty URL or an encryption failure sends nothing.
     */
    public static void replaceAndReport(String str, String str2, int i) {
        if (!TextUtils.isEmpty(str)) {
            try {
                String encodeId = encodeId(i);
                GDTLogger.logD(TAG, HexDecryptUtils.decrypt(new byte[]{}, 0), new Object[]{Integer.valueOf(i), encodeId, str2});
                ReportSender.get(str.replace(HexDecryptUtils.decrypt(new byte[]{}, 245), encodeId)
                        .replace(HexDecryptUtils.decrypt(new byte[]{}, 230), str2)
                        .replace(Base64DecryptUtils.decrypt(new byte[]{}, 157),
                        Base64DecryptUtils.decrypt(new byte[]{}, 81)), true);
            } catch (CipherUtil.CryptoException e) {
                GDTLogger.logD(TAG, HexDecryptUtils.decrypt(new byte[]{}, 238) + e.getMessage(), e);
            }
        }
    }

    public static boolean isEnabled() {
        // A missing key reads as 0, so deduplication is off unless the value is exactly 1.
        return PluginContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 3), 0) == 1;
    }

    public static void reportWithId(String str, int i) {
        if (!TextUtils.isEmpty(str)) {
            try {
                String encodeId = encodeId(i);
                GDTLogger.logD(TAG, HexDecryptUtils.decrypt(new byte[]{}, 114), new Object[]{Integer.valueOf(i), encodeId});
                ReportSender.get(str.replace(Base64DecryptUtils.decrypt(new byte[]{}, 214), encodeId), true);
            } catch (CipherUtil.CryptoException e) {
                GDTLogger.logD(TAG, HexDecryptUtils.decrypt(new byte[]{}, 193) + e.getMessage(), e);
            }
        }
    }

    public static boolean isRecorded(String str, IBidding iBidding) {
        return recordedKeys.contains(buildKey(str, iBidding));
    }

    /**
     * Fills the template token for str first and then the one for the code, so 5052 is substituted
     * as the text "5052".
     */
    public static void reportError(String str, int i) {
        String url = StringReplacer.replace(HexDecryptUtils.decrypt(new byte[]{}, 246),
                HexDecryptUtils.decrypt(new byte[]{}, 241), str);
        String code = String.valueOf(i);
        String reportUrl = StringReplacer.replace(url, HexDecryptUtils.decrypt(new byte[]{}, 137), code);
        GDTLogger.logD(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 9), new Object[]{reportUrl});
        ReportSender.get(reportUrl, true);
    }

    /**
     * "abc" with hash code 42 gives "abc42"; a null str appends the text "null", and a null
     * iBidding throws NullPointerException.
     */
    public static String buildKey(String str, IBidding iBidding) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(iBidding.hashCode());
        return sb.toString();
    }
}
