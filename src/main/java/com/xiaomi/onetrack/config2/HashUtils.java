/*
 * Each method forwards in one line to DigestUtils; only digestStringUpperHex combines two of its
 * calls.
 */
package com.xiaomi.onetrack.config2;

/**
 * Digests as DeviceUtil names them; the work is DigestUtils'.
 */
public class HashUtils {
    public static String digestStringHex(String s) {
        return DigestUtils.digestStringHex(s);
    }

    public static String digestStringUpperHex(String s) {
        // Digests to raw bytes first, then formats them through toHexString with false as its
        // second argument.
        return DigestUtils.toHexString(DigestUtils.digestStringBytes(s), false);
    }

    public static String digestStringSecondaryHex(String s) {
        return DigestUtils.digestStringToHex(s);
    }

    public static String digestStringOrEmpty(String s) {
        return DigestUtils.digestStringOrEmpty(s);
    }
}
