/*
 * Hashing helpers built on MessageDigest. getBytesWithCharset turns strings into bytes with a
 * named charset. Those bytes are hashed by an algorithm chosen by name through getDigest and
 * rendered as hex by encodeHex, which the shown callers ask for in lowercase.
 * digestBytesToHexString is a separate path: it formats the digest as a non-negative BigInteger
 * and swallows errors, returning an empty string.
 */
package com.xiaomi.onetrack.config2;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    private static final String base64Text = Base64DecryptUtils.decrypt(new byte[]{}, 20);
    private static final char[] upperHexDigits = "0123456789ABCDEF".toCharArray();
    private static final char[] lowerHexDigits = "0123456789abcdef".toCharArray();

    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm becomes an unchecked RuntimeException carrying only the message,
            // so callers need no throws clause but lose the original cause.
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] digestStringBytes(String s) {
        // A null string gives null bytes from getBytesWithCharset before hashing.
        return digestBytesPrimary(getBytesWithCharset(s, HexDecryptUtils.decrypt(new byte[]{}, 68)));
    }

    public static String digestStringHex(String s) {
        return toHexString(digestStringBytes(s), true);
    }

    public static String digestStringTertiaryHex(String s) {
        return toHexString(digestStringTertiary(s), true);
    }

    public static String digestStringToHex(String s) {
        return toHexString(digestStringToBytes(s), true);
    }

    public static byte[] digestStringToBytes(String s) {
        return digestBytesSecondary(getBytesWithCharset(s, HexDecryptUtils.decrypt(new byte[]{}, 228)));
    }

    public static byte[] digestStringTertiary(String s) {
        return getDigestInstance().digest(getBytesWithCharset(s, HexDecryptUtils.decrypt(new byte[]{}, 92)));
    }

    public static String digestStringOrEmpty(String text) {
        // A null or empty text returns "" without hashing; other text is hashed from its
        // default-charset bytes.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return digestBytesToHexString(text.getBytes());
    }

    public static String digestBytesToHex(byte[] bytes) {
        return toHexString(digestBytesPrimary(bytes), true);
    }

    private static MessageDigest getDigestInstance() {
        return getDigest(Base64DecryptUtils.decrypt(new byte[]{}, 89));
    }

    public static String digestBytesSecondaryHex(byte[] salt) {
        byte[] secondaryByte = digestBytesSecondary(salt);
        return toHexString(secondaryByte, true);
    }

    public static String digestBytesToHexString(byte[] bytes) {
        String result = "";
        if (bytes != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 6));
                digest.update(bytes);
                // Signum 1 reads the digest as a non-negative number even when its top bit is set.
                BigInteger integer = new BigInteger(1, digest.digest());
                result = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 49), integer);
            } catch (Exception e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 225),
                        Base64DecryptUtils.decrypt(new byte[]{}, 120) + e);
                result = "";
            }
        }
        // Null input skips hashing and returns ""; any result is lowercased.
        return result.toLowerCase();
    }

    private static MessageDigest getPrimaryDigest() {
        return getDigest(Base64DecryptUtils.decrypt(new byte[]{}, 68));
    }

    private static MessageDigest getSecondaryDigest() {
        return getDigest(HexDecryptUtils.decrypt(new byte[]{}, 112));
    }

    public static byte[] digestBytesSecondary(byte[] data) {
        return getSecondaryDigest().digest(data);
    }

    public static byte[] digestBytesPrimary(byte[] data) {
        return getPrimaryDigest().digest(data);
    }

    public static String toHexString(byte[] bytes, boolean toLowerCase) {
        return new String(encodeHex(bytes, toLowerCase ? lowerHexDigits : upperHexDigits));
    }

    private static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        // Two hex characters per input byte, so a 16-byte digest gives 32 characters.
        char[] out = new char[l << 1];

        int i = 0;

        for(int j = 0; i < l; ++i) {
            // High nibble first, then low: byte -89 (0xA7) gives (0xA0 >>> 4) = 10, 'a', then 7,
            // '7', so "a7".
            out[j++] = toDigits[(240 & data[i]) >>> 4];
            out[j++] = toDigits[15 & data[i]];
        }

        return out;
    }

    private static byte[] getBytesWithCharset(String text, String charsetName) {
        // Null text gives null bytes, and an unsupported charset name silently gives null too.
        if (text == null) {
            return null;
        } else {
            try {
                return text.getBytes(charsetName);
            } catch (UnsupportedEncodingException e) {
                //ignore
                return null;
            }
        }
    }
}
