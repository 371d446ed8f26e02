/*
 * Provides symmetric encryption helpers keyed by a string. buildKey turns the key string into 16
 * bytes, which serve both as the secret key and as the IV. encrypt and aesDecrypt run a Cipher
 * whose algorithm and transformation names are produced by HexDecryptUtils or Base64DecryptUtils.
 * encryptBase64 wraps encrypt and Base64-encodes the result without line breaks, and decryptString
 * reverses this by Base64-decoding and then calling aesDecrypt. Failures come back as null byte
 * arrays or empty strings, never as thrown exceptions.
 */
package app.device.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对称加密工具
 */
public class AesCrypto {

    /**
     * 数据加密的编码方式
     */
    public static Charset charset = Charset.forName(Base64DecryptUtils.decrypt(new byte[]{}, 27));

    static {
        Base64DecryptUtils.decrypt(new byte[]{}, 124);
        HexDecryptUtils.decrypt(new byte[]{}, 84);
    }

    /**
     * 加密并进行Base64编码
     *
     * @param data 需要加密的数据
     */
    public static String encryptBase64(String data, String key) {
        // encrypt returns null on any failure, so encodeData stays empty and callers get "" rather
        // than null.
        byte[] bytes = encrypt(data, key);

        String encodeData = "";
        if (bytes != null) {
            encodeData = new String(Base64.encode(bytes, Base64.NO_WRAP));
        }

        return encodeData;
    }

    /**
     * 加密
     *
     * @param data 需要加密的数据
     */
    public static byte[] encrypt(String data, String key) {
        try {
            /* 构建密钥 */
            byte[] bytes = buildKey(key);
            // The same 16 bytes are used as key material here and as the IV below, so aesDecrypt
            // only recovers the data when it is given the same key string.
            SecretKeySpec keySpec = new SecretKeySpec(bytes, HexDecryptUtils.decrypt(new byte[]{}, 74));
            /* 算法/模式/补码方式 */
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 245));
            IvParameterSpec iv = new IvParameterSpec(bytes);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
            // Plaintext is encoded with the shared charset field, while decryptString builds its
            // String with the platform default charset.
            byte[] bs = cipher.doFinal(data.getBytes(charset));
            return bs;
        } catch (Throwable e) {
            // Any Throwable ends here, including one from a null key or null data, and the caller
            // receives null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密
     *
     * @param data 要解密的数据
     */
    public static byte[] aesDecrypt(byte[] data, String key) {
        try {
            /* 构建密钥 */
            byte[] bytes = buildKey(key);
            SecretKeySpec keySpec = new SecretKeySpec(bytes, Base64DecryptUtils.decrypt(new byte[]{}, 103));
            /* 算法/模式/补码方式 */
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 96));
            IvParameterSpec iv = new IvParameterSpec(bytes);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
            byte[] bs = cipher.doFinal(data);
            return bs;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decryptString(String data, String key) {
        String decodeData = "";
        // Null or empty input returns "" before any decoding or cipher work is done.
        if (TextUtils.isEmpty(data)) {
            return decodeData;
        }

        try {
            // Malformed Base64 throws IllegalArgumentException, which the catch below absorbs,
            // leaving the empty result.
            byte[] encodeData = Base64.decode(data.getBytes(), Base64.NO_WRAP);
            if (encodeData != null) {
                byte[] bytes = aesDecrypt(encodeData, key);
                if (bytes != null) {
                    decodeData = new String(bytes);
                }
            }
        } catch (Exception e) {

        }

        return decodeData;
    }

    /**
     * 取key的前16个字节作为密钥，不足的部分以'0'补齐
     */
    public static byte[] buildKey(String key) {
        // For example, key "abc" yields 'a', 'b', 'c' followed by thirteen 0x30 ('0') bytes, and a
        // key longer than 16 encoded bytes is cut after the 16th byte; a null key throws here.
        byte[] bytes = key.getBytes(charset);
        byte[] buildBytes = new byte[16];
        for (int i = 0; i < buildBytes.length; i++) {
            if (bytes.length > i) {
                buildBytes[i] = bytes[i];
            } else {
                buildBytes[i] = 0x30;
            }
        }

        return buildBytes;
    }
}
