package com.xiaomi.onetrack.config2;

import android.util.Base64;

import com.xiaomi.onetrack.event.ContextHolder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Text form of binary data (one-line Base64), and the key material of the local event store.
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

    /** 16 bytes bound to the app: the MD5 of its package name. */
    public static byte[] getKeyBytes() {
        try {
            byte[] name = ContextHolder.getContext().getPackageName().getBytes(StandardCharsets.UTF_8);
            return MessageDigest.getInstance("MD5").digest(name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
