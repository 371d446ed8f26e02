/*
 * Builds two JSON report payloads from device, config and app state, and turns each into an
 * encrypted Base64 string through encodeData; decodeData reverses that encoding.
 * buildRequestParams collects identifiers and a count. buildReport collects environment and
 * version data plus the ad types that buildSupportedTypes allows for a package. Both report
 * builders catch every exception and return an empty string, so a failure reaches callers only as
 * "".
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdPattern;
import com.qq.e.comm.plugin.adtype.AdTypeChecker;
import com.qq.e.comm.plugin.config.CharsetConfig;
import com.qq.e.comm.plugin.core.PluginContext;
import com.qq.e.comm.plugin.device.DeviceIdType;
import com.qq.e.comm.plugin.env.EnvInfo;
import com.qq.e.comm.plugin.gdtnativead.NativeExpressHelper;
import com.qq.e.comm.plugin.intersitial2.InterstitialHelper;
import com.qq.e.comm.plugin.report.ReportHelper;

import app.device.DeviceInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds report payloads as JSON and encodes them with CipherUtil and Base64.
 */
public class ReportEncoder {
    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 54);

    public static String buildRequestParams(Map<String, Object> data) {
        // Sent with no report info before any other work, so it fires even when building later
        // fails.
        ReportHelper.report(1408000, null);
        try {
            int offset = 0;
            Object mapValue = data == null ? null : data.get(Base64DecryptUtils.decrypt(new byte[]{}, 241));
            if (mapValue instanceof String) {
                // Only a String value is looked up; a null map or a missing or non-String value
                // leaves offset at 0.
                offset = ReportManager.getInstance().indexOf((String) mapValue);
            }
            int localCount = ReportManager.getInstance().size();
            JSONObject object = new JSONObject();
            boolean flagEnabled = PluginContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 167), 0) == 1;
            Pair idPair = IdPairUtil.getIdPair();
            if (idPair != null) {
                // The first identifier goes in whenever the pair exists, but the second one and
                // the Android ID go in only when the config flag is exactly 1, with a missing flag
                // counting as 0.
                object.put(HexDecryptUtils.decrypt(new byte[]{}, 148), idPair.first);
                if (flagEnabled) {
                    object.put(Base64DecryptUtils.decrypt(new byte[]{}, 12), idPair.second);
                }
            }
            if (flagEnabled) {
                object.put(Base64DecryptUtils.decrypt(new byte[]{}, 231), DeviceIdType.ANDROIDID.getValue(PluginContext.getInstance().getContext()));
            }
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 190), DeviceUtil2.getDeviceId());
            // The sum of the manager's size and the offset, so a size of 3 and an offset of 2 give
            // 5.
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 95), localCount + offset);
            String jsonStr = object.toString();
            String data2 = encodeData(jsonStr);
            GDTLogger.logD(TAG, HexDecryptUtils.decrypt(new byte[]{}, 112), new Object[]{jsonStr, data2});
            return data2;
        } catch (Exception e) {
            GDTLogger.logE(TAG, e.getMessage());
            return "";
        }
    }

    public static String buildReport(String apkName) {
        try {
            JSONObject object = new JSONObject();
            // Records, as a boolean, whether one fixed package is installed.
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 80), DeviceInfo.isPackageInstalled(PluginContext.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 89)));
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 133), EnvInfo.get());
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 230), AppParamUtil.getParam(apkName));
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 85), AppVersionUtil.getVersionWithSampling());
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 232), buildSupportedTypes(apkName));
            String str = object.toString();
            String data = encodeData(str);
            GDTLogger.logD(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 123), new Object[]{str, data});
            return data;
        } catch (Exception e) {
            GDTLogger.logE(TAG, e.getMessage());
            return "";
        }
    }

    /**
     * Keys are ad pattern codes as strings and every value is 2. Splash is always present. Unified
     * interstitial and native express each need their helper's support check, and fullscreen and
     * reward ads need both the type check and the placement flag.
     */
    public static JSONObject buildSupportedTypes(String pkgName) throws JSONException {
        JSONObject object = new JSONObject();
        object.put(String.valueOf(AdPattern.SPLASH.code), 2);
        if (InterstitialHelper.isSupported(pkgName)) {
            object.put(String.valueOf(AdPattern.UNIFIED_INTERSTITIAL.code), 2);
        }
        if (NativeExpressHelper.isSupported(pkgName)) {
            object.put(String.valueOf(AdPattern.NATIVEEXPRESSAD.code), 2);
        }
        Context context = PluginContext.getInstance().getContext();
        if (AdTypeChecker.isEnabled(HexDecryptUtils.decrypt(new byte[]{}, 18), context, pkgName) && PlacementStrategy.isFlagSet(HexDecryptUtils.decrypt(new byte[]{}, 69), pkgName)) {
            object.put(String.valueOf(AdPattern.UNIFIED_INTERSTITIAL_FULLSCREEN.code), 2);
        }
        if (AdTypeChecker.isEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 2), context, pkgName) && PlacementStrategy.isFlagSet(HexDecryptUtils.decrypt(new byte[]{}, 116), pkgName)) {
            object.put(String.valueOf(AdPattern.REWARDVIDEOAD.code), 2);
        }
        return object;
    }

    /**
     * Encrypts the data with CipherUtil and encodes the result as Base64.
     */
    public static String encodeData(String strData) throws CipherUtil.CryptoException {
        // Empty or null input returns "" after an error log, without encrypting.
        if (TextUtils.isEmpty(strData)) {
            GDTLogger.logE(HexDecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 189));
            return "";
        }
        byte[] encrtptedBytes = CipherUtil.encryptWithKey(strData.getBytes(CharsetConfig.CHARSET));
        // Flag 10 is Base64.URL_SAFE with NO_WRAP, so the text uses '-' and '_' and has no line
        // breaks; a regex then removes every match from the output.
        String result = Base64.encodeToString(encrtptedBytes, 10).replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 10), "");
        // Logs the plaintext and the encoded output together at debug level.
        GDTLogger.logD(HexDecryptUtils.decrypt(new byte[]{}, 235) + strData + HexDecryptUtils.decrypt(new byte[]{}, 157) + result, new Object[0]);
        return result;
    }

    /**
     * Decodes a Base64 string, then decrypts it with CipherUtil.
     */
    public static String decodeData(String strBase64) throws CipherUtil.CryptoException {
        String result = "";
        if(!TextUtils.isEmpty(strBase64)) {
            // Uses the same flags as encodeData so that the URL-safe alphabet decodes; malformed
            // input makes Base64.decode throw IllegalArgumentException, which is not caught here.
            byte[] encryptedBytes = Base64.decode(strBase64, 10);
            byte[] decrtptedBytes = CipherUtil.decryptWithKey(encryptedBytes);
            // A null decryption result yields "" rather than an exception.
            if(null != decrtptedBytes) {
                result = new String(decrtptedBytes, CharsetConfig.CHARSET);
            }
        }
        return result;
    }

}
