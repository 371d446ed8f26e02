/*
 * Reads device ID, OAID and channel values from manifest meta-data through
 * DeviceUtils.getMetaData. Each lookup first tries a plain key. If that yields null or empty, it
 * tries a second key built by prefixedKey, which prepends ConstStrings.valueFive. getOaid and
 * getChannel then fall back to a fixed decoded default, while getDeviceId returns whatever the
 * second lookup gave.
 */
package app.device.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 设备唯一标识
 */
public class IdentifierUtils {

    /**
     * The first use of ConstStrings here runs its static initializer.
     */
    public static String prefixedKey(String key) {
        return ConstStrings.valueFive + key;
    }

    /**
     * 获取设备唯一ID
     */
    public static String getDeviceId(Context context) {
        final String CHANNEL_ID_KEY = HexDecryptUtils.decrypt(new byte[]{}, 33);

        // 这里获取设备Id时尝试从Manifest中获取不带前缀（不加密）和带前缀（加密）两个值
        String channel = DeviceUtils.getMetaData(context, CHANNEL_ID_KEY);
        if (TextUtils.isEmpty(channel)) {
            // Reached only when the plain key yields null or empty, and the prefixed result is
            // returned as is.
            channel = DeviceUtils.getMetaData(context, prefixedKey(Base64DecryptUtils.decrypt(new byte[]{}, 223)));
        }
        return channel;
    }

    /**
     * 获取OAID
     */
    public static String getOaid(Context context) {
        final String CHANNEL_ID_KEY = HexDecryptUtils.decrypt(new byte[]{}, 78);

        // 这里获取OAID时尝试从Manifest中获取不带前缀（不加密）和带前缀（加密）两个值
        String channel = DeviceUtils.getMetaData(context, CHANNEL_ID_KEY);
        if (TextUtils.isEmpty(channel)) {
            channel = DeviceUtils.getMetaData(context, prefixedKey(HexDecryptUtils.decrypt(new byte[]{}, 36)));
        }

        if (TextUtils.isEmpty(channel)) {
            // Used only when both manifest lookups came back null or empty.
            channel = Base64DecryptUtils.decrypt(new byte[]{}, 218);
        }
        return channel;
    }

    /**
     * 获取渠道名称
     */
    public static String getChannel(Context context) {
        final String CHANNEL_ID_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 5);

        // 这里获取渠道名称时尝试从Manifest中获取不带前缀（不加密）和带前缀（加密）两个值
        String channel = DeviceUtils.getMetaData(context, CHANNEL_ID_KEY);
        if (TextUtils.isEmpty(channel)) {
            channel = DeviceUtils.getMetaData(context, prefixedKey(Base64DecryptUtils.decrypt(new byte[]{}, 106)));
        }

        if (TextUtils.isEmpty(channel)) {
            // Same fallback as in getOaid, applied only after both manifest keys fail.
            channel = Base64DecryptUtils.decrypt(new byte[]{}, 178);
        }
        return channel;
    }


}
