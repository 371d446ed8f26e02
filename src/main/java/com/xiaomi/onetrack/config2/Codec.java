package com.xiaomi.onetrack.config2;

import android.util.Base64;

import com.xiaomi.onetrack.util.PrefUtils;

import java.security.SecureRandom;

/**
 * Text form of binary data (one-line Base64), and the key material of the local event store:
 * a random key made once per install and kept in the SDK's private preferences.
 */
public class Codec {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String encodeBase64(byte[] data) {
        return encode(data);
    }

    public static byte[] decodeBase64(String text) {
        return decode(text);
    }

    /** 16 random bytes from SecureRandom, made on the first call of the install, then read back from private storage. */
    public static synchronized byte[] getKeyBytes() {
        String stored = PrefUtils.getStoreKey();
        if (stored != null) {
            return decode(stored);
        }
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        PrefUtils.setStoreKey(encode(key));
        return key;
    }
}
