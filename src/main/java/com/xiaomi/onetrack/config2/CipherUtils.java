/*
 * Symmetric encryption and decryption helpers, plus a hashing helper. A class-wide KeyGenerator,
 * set up once in the static block, produces fresh random keys. encrypt and decrypt build a
 * SecretKeySpec from caller-supplied raw key bytes on each call. The string variants turn a key
 * string into bytes with getBytes and move ciphertext in and out of URL-safe Base64 or hex.
 * encrypt, decrypt and decryptWithKeyString catch their own exceptions, log them through Logger2
 * and return null, so callers must check for null. sortAndHash sorts a string's characters and
 * hands them to DigestUtils.
 */
package com.xiaomi.onetrack.config2;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {
    /**
     * Shared by every generateKey call; stays null if the static block below fails, and
     * generateKey then throws NullPointerException.
     */
    private static KeyGenerator keyGenerator;
    private final static String firstBase64Text = Base64DecryptUtils.decrypt(new byte[]{}, 144);
    private final static String hexText = HexDecryptUtils.decrypt(new byte[]{}, 128);
    private final static String secondBase64Text = Base64DecryptUtils.decrypt(new byte[]{}, 222);

    static {
        try {
            keyGenerator = KeyGenerator.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 98));
            // Key size of 128 bits, so each key returned by generateKey has that length.
            keyGenerator.init(128);
        } catch (Exception e) {
            // The failure is only logged, not rethrown, so class loading still succeeds.
            Logger2.error(Logger2.makeTag(HexDecryptUtils.decrypt(new byte[]{}, 118)),
                    HexDecryptUtils.decrypt(new byte[]{}, 231), e);
        }
    }

    /**
     * 得到一个随机的密钥
     */
    public static byte[] generateKey() {
        SecretKey newKey = keyGenerator.generateKey();
        return newKey.getEncoded();
    }


    /**
     * 解密
     */
    public static byte[] decrypt(byte[] data, byte[] keyBytes) {
        try {
            // Key bytes are used as given; a null, empty or unsuitable key throws here or in init,
            // and the catch turns that into a null result.
            SecretKey key = new SecretKeySpec(keyBytes, Base64DecryptUtils.decrypt(new byte[]{}, 204));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 149));
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, key);
            byte[] bytes = cipher.doFinal(data);
            return bytes;
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 201),
                    Base64DecryptUtils.decrypt(new byte[]{}, 147), e);
            // Logs the data and key lengths alongside the exception.
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 199),
                    HexDecryptUtils.decrypt(new byte[]{}, 201) + data.length
                            + HexDecryptUtils.decrypt(new byte[]{}, 236) + keyBytes.length);
        }
        return null;
    }

    /**
     * 16进制字符串转字节数组
     *
     * @return byte[]
     */
    private static byte[] hexStringToBytes(String hexString) {
        if (null == hexString || hexString.length() < 1) {
            return null;
        }
        // An odd-length string drops its last character because length / 2 rounds down, so "0aF"
        // yields one byte.
        byte[] b = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length() / 2; i++) {
            // Each byte is high digit * 16 + low digit: "1f" gives 1 * 16 + 15 = 31, and "ff"
            // gives 255, which the cast stores as -1.
            b[i] = (byte) (Integer
                    .parseInt(hexString.substring(i * 2, i * 2 + 1), 16) * 16 + Integer
                    .parseInt(hexString.substring(i * 2 + 1, i * 2 + 2), 16));
        }
        return b;
    }

    public static String decryptBase64(String base64OfdataBytes, String key) {
        // Expects URL-safe, unwrapped Base64; malformed input throws IllegalArgumentException
        // here, outside any catch.
        byte[] decodeBytesOfData = Base64.decode(base64OfdataBytes, Base64.NO_WRAP | Base64.URL_SAFE);
        byte[] result = decryptWithKeyString(decodeBytesOfData, key);
        // Plaintext bytes are read back with the platform default charset.
        String decodeText = result == null ? null : new String(result);
        return decodeText;
    }

    /**
     * 加密
     */
    private static byte[] encryptText(String dataBytes, String keyBytes) {
        // Both strings use the default charset, and the key string's bytes become the raw key, so
        // their length must suit the cipher; a null dataBytes throws NullPointerException before
        // encrypt's try block.
        return encrypt(dataBytes.getBytes(), keyBytes.getBytes());
    }

    /**
     * 加密
     */
    public static byte[] encrypt(byte[] dataBytes, byte[] keyBytes) {
        try {
            SecretKey key = new SecretKeySpec(keyBytes, Base64DecryptUtils.decrypt(new byte[]{}, 62));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 204));
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, key);
            byte[] bytes = cipher.doFinal(dataBytes);
            return bytes;
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag(HexDecryptUtils.decrypt(new byte[]{}, 142)),
                    HexDecryptUtils.decrypt(new byte[]{}, 236), e);
        }
        return null;
    }

    /**
     * 以字符串作为密钥解密
     */
    private static byte[] decryptWithKeyString(byte[] dataBytes, String keyString) {
        try {
            // A null key string gives null bytes, SecretKeySpec then throws
            // IllegalArgumentException, and the catch returns null.
            byte[] keyBytes = stringToBytes(keyString);
            SecretKey key = new SecretKeySpec(keyBytes, Base64DecryptUtils.decrypt(new byte[]{}, 131));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 121));
            cipher.init(2, key);
            // Null data, as produced from an empty hex string, makes doFinal throw, which also
            // ends in a null result.
            byte[] resultBytes = cipher.doFinal(dataBytes);
            return resultBytes;
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag(HexDecryptUtils.decrypt(new byte[]{}, 71)),
                    HexDecryptUtils.decrypt(new byte[]{}, 158), e);
        }
        return null;
    }

    /**
     * 将String 转成byte数组
     */
    private static byte[] stringToBytes(String str) {
        if (str != null) {
            return str.getBytes();
        } else {
            return null;
        }
    }

    public static String decryptHex(String hexOfDataBytes, String keyText) {
        // A non-hex character throws NumberFormatException to the caller, since this call sits
        // outside any try block.
        byte[] dataBytes = hexStringToBytes(hexOfDataBytes);
        byte[] result = decryptWithKeyString(dataBytes, keyText);
        return result == null ? null : new String(result);
    }

    public static String encryptBase64(String dataText, String keyHexString) {
        byte[] encryptBytes = encryptText(dataText, keyHexString);
        // Produces URL-safe, unwrapped Base64, the form decryptBase64 decodes.
        return encryptBytes == null ? null : Base64.encodeToString(encryptBytes, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public static String encryptHex(String dataText, String keyHexString) {
        byte[] encryptBytes = encryptText(dataText, keyHexString);
        return encryptBytes == null ? null : IoUtils.bytesToHex(encryptBytes);
    }

    public static String sortAndHash(String text) {
        String result = "";
        try {
            // 对字符排序后取摘要
            char[] chars = (text + KeyStoreCipher.emptyString).toCharArray();
            // For each i, every earlier-or-later j up to the second-to-last index swaps when
            // chars[i] is smaller, which leaves the array in ascending order: "cab" becomes "abc".
            for (int i = 0; i < chars.length; i++) {
                for (int j = 0; j < chars.length - 1; j++) {
                    if (chars[i] < chars[j]) {
                        char temp = chars[i];
                        chars[i] = chars[j];
                        chars[j] = temp;
                    }
                }
            }
            // Sorting first means any anagrams, such as "bca" and "abc", give the same digest; an
            // empty text yields "".
            result = DigestUtils.digestStringOrEmpty(new String(chars));
        } catch (Exception e) {
            // Errors are logged and the method returns the empty initial result.
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 228),
                    "" + Base64DecryptUtils.decrypt(new byte[]{}, 251));
        }
        return result;
    }
}
