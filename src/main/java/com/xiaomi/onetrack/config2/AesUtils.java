package com.xiaomi.onetrack.config2;

/**
 * AES as the callers name it; the work is CipherUtils'.
 */
public class AesUtils {
    public static byte[] generateAesKey() {
        return CipherUtils.generateKey();
    }

    public static byte[] encryptAes(byte[] data, byte[] key) {
        return CipherUtils.encrypt(data, key);
    }

    public static byte[] decryptAes(byte[] data, byte[] key) {
        return CipherUtils.decrypt(data, key);
    }
}
