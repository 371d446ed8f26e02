/*
 * Offers static entry points for cipher creation, encryption, decryption, key retrieval and byte
 * compression. Each method delegates to gdtadv.getobjresult with its own integer selector, passes
 * its arguments in an Object array, and casts the returned Object to the declared type. Two
 * checked exception types are declared, one for the cipher methods and one for the key-based
 * methods.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import javax.crypto.Cipher;

import yaq.gdtadv;

public class CipherUtil {
    public static final String keyPattern = String.format(Base64DecryptUtils.decrypt(new byte[] {}, 155));
    public static final byte ivBytes[] = new byte[] { (byte) 0x5b, (byte) 0xc2 };
    /**
     * The key is Base64-decoded during class initialization, so a malformed string would fail the
     * first use of the class with an initialization error.
     */
    public static final byte keyBytes[] = Base64.decode(Base64DecryptUtils.decrypt(new byte[] {}, 176), Base64.DEFAULT);

    public static Cipher encryptCipher = null;
    public static Cipher decryptCipher = null;

    /**
     * Wraps the cause of a failure in the cipher-based methods.
     */
    public static class CipherException extends Exception {
        public CipherException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static Cipher createCipher() throws CipherException {
        // A returned object of another type makes this cast throw ClassCastException, not
        // CipherException.
        return (Cipher) gdtadv.getobjresult(225, 1);
    }

    public static byte[] encrypt(byte[] msg) throws CipherException {
        return (byte[]) gdtadv.getobjresult(226, 1, new Object[] { msg });
    }

    @SuppressLint("TrulyRandom")
    public static Cipher createSecureCipher() throws CipherException { return (Cipher) gdtadv.getobjresult(227, 1); }

    public static byte[] decrypt(byte[] msg) throws CipherException {
        return (byte[]) gdtadv.getobjresult(228, 1, new Object[] { msg });
    }

    public static byte[] getKey() { return (byte[]) gdtadv.getobjresult(229, 1); }

    /**
     * Wraps the cause of a failure in encryptWithKey and decryptWithKey.
     */
    public static class CryptoException extends Exception {
        public CryptoException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * Uses selector 230, and decryptWithKey uses 231, so the two must be kept distinct from each
     * other and from the other selectors here.
     */
    public static byte[] encryptWithKey(byte[] src) throws CryptoException {
        return (byte[]) gdtadv.getobjresult(230, 1, new Object[] { src });
    }

    /**
     * 使用密钥解密数据
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static byte[] decryptWithKey(byte[] data) throws CryptoException {
        return (byte[]) gdtadv.getobjresult(231, 1, new Object[] { data });
    }

    /**
     * Unlike the other operations, the compression methods declare no checked exception.
     */
    public static byte[] compressBytes(byte[] input) { return (byte[]) gdtadv.getobjresult(232, 1, new Object[] { input }); }

    public static byte[] decompressBytes(byte[] input) { return (byte[]) gdtadv.getobjresult(233, 1, new Object[] { input }); }
}
