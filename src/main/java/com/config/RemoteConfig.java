/*
 * Reads configuration strings from native code once the SDK reports ready, and pulls single values
 * out of a JSON config. fetchConfig does the work: it checks SdkManager's readiness, then calls
 * the native ButnVn with the key, falling back to an empty string. loadDefaultConfig and
 * getConfigValue build on fetchConfig with fixed keys, while getValue and getRawConfig are thin
 * aliases. One static Callback can be stored with setListener and fired by notifyListener.
 */
package com.config;

import android.text.TextUtils;

import app.device.utils.LogHelper;
import app.sdk.core.SdkManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bootstrap.NativeInitializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RemoteConfig - 配置读取
 */
public final class RemoteConfig {

    public interface Callback {
        void onFinished();
    }

    public static String loadDefaultConfig() {
        return fetchConfig(Base64DecryptUtils.decrypt("".getBytes(), 194));
    }

    public static native String ButnVn(String paramString);

    public static void notifyListener() {
        if (listener != null) {
            listener.onFinished();
        }
    }

    // 仅在 SDK 就绪后从原生层读取，否则返回空串
    public static String fetchConfig(String key) {
        // The key is logged before the readiness check, so every request is traced even when the
        // SDK is not ready and "" is returned.
        StringBuilder sb1 = new StringBuilder();
        String msg1 = sb1.append(Base64DecryptUtils.decrypt("".getBytes(), 132)).append(key).toString();
        LogHelper.debugMessage(HexDecryptUtils.decrypt("".getBytes(), 54), msg1);
        boolean isReady = SdkManager.getSharedInstance().isReady();
        String result = "";
        if (isReady) {
            String nativeVal = ButnVn(key);
            StringBuilder sb2 = new StringBuilder();
            String msg2 = sb2.append(Base64DecryptUtils.decrypt("".getBytes(), 162))
                    .append(key)
                    .append(HexDecryptUtils.decrypt("".getBytes(), 172))
                    .append(nativeVal)
                    .toString();
            LogHelper.debugMessage(HexDecryptUtils.decrypt("".getBytes(), 233), msg2);
            // A null from native code keeps the empty-string default, so this method never returns
            // null.
            if (nativeVal != null) {
                result = nativeVal;
            }
        }
        return result;
    }

    public static String getConfigValue(String key) {
        // The whole config is fetched as one JSON string under a fixed key; an empty result skips
        // parsing and the method returns "".
        String configJson = fetchConfig(HexDecryptUtils.decrypt("".getBytes(), 222));
        String valueStr = "";
        if (!TextUtils.isEmpty(configJson)) {
            try {
                JSONObject json = new JSONObject(configJson);
                if (json.has(key)) {
                    // String.valueOf turns any JSON value into text, so a stored number 3 comes
                    // back as "3".
                    valueStr = String.valueOf(json.get(key));
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed; the method still logs and returns "" for the
                // key.
                e.printStackTrace();
            }
        }
        StringBuilder sb = new StringBuilder();
        String msg = sb.append(HexDecryptUtils.decrypt("".getBytes(), 168))
                .append(key)
                .append(Base64DecryptUtils.decrypt("".getBytes(), 141))
                .append(valueStr)
                .toString();
        LogHelper.debugMessage(Base64DecryptUtils.decrypt("".getBytes(), 80), msg);
        return valueStr;
    }

    public static void setListener(Callback callback) {
        listener = callback;
    }

    public static void initialize() {
        NativeInitializer.initNative();
    }

    private RemoteConfig() {
    }

    private static Callback listener;

    public static String getValue(String key) {
        return getConfigValue(key);
    }

    public static String getRawConfig(String key) {
        return fetchConfig(key);
    }
}
