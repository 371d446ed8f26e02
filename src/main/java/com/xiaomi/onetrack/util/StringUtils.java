package com.xiaomi.onetrack.util;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class StringUtils {
    /** Hex SHA-256 of the text; "" for empty text or when no digest is at hand. */
    public static String hash(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return IoUtils.bytesToHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag("StringUtils"), "hash: " + e);
            return "";
        }
    }
}
