package com.xiaomi.gamecenter.channel.st.st;

/**
 * Lower-case hex text of digests.
 */
public class HexUtils {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtils() {
    }

    public static String toHexString(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0xf];
        }
        return new String(out);
    }

    // st.ApkSigner calls the same helper under this name.
    public static String toHex(byte[] bytes) {
        return toHexString(bytes);
    }
}
