/*
 * Encrypts data with an RSA public key in one of two ways. encrypt uses a Base64 key built into
 * the class, parsed by decodePublicKey through an SDK-dependent KeyFactory, and a cipher from an
 * explicitly named provider. encryptWithKey takes DER X.509 key bytes from the caller and uses the
 * default provider. Both initialise the cipher in mode 1, which is Cipher.ENCRYPT_MODE, and on any
 * exception they log and return null rather than throw.
 */
package com.xiaomi.onetrack.config2;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {
    public static final String TAG = null;
    private static final String ENCODING = null;
    private static final String KEY_PREFIX = null;
    private static final String KEY_SUFFIX = null;
    private static final String SEPARATOR = null;

    public static byte[] encrypt(byte[] data) throws Exception {
        try {
            RSAPublicKey publicKey = decodePublicKey(Base64DecryptUtils.decrypt(new byte[]{}, 169));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 21));
            cipher.init(1, publicKey);
            // doFinal encrypts the whole input in one block, so data must fit within the key's RSA
            // block limit for the padding in use.
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(Logger2.formatTag(Base64DecryptUtils.decrypt(new byte[]{}, 155)), Base64DecryptUtils.decrypt(new byte[]{}, 187), e);
            return null;
        }
    }

    /**
     * Expects raw X.509 SubjectPublicKeyInfo bytes, not Base64 text; the cast fails if the decoded
     * key is not RSA.
     */
    private static RSAPublicKey parsePublicKey(byte[] keyBytes) throws Exception {
        return (RSAPublicKey) KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 173)).generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    /**
     * Returns null on a malformed key or oversized data, so callers must check the result before
     * use.
     */
    public static byte[] encryptWithKey(byte[] keyBytes, byte[] data) {
        try {
            RSAPublicKey publicKey = parsePublicKey(keyBytes);
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 121));
            cipher.init(1, publicKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 188), HexDecryptUtils.decrypt(new byte[]{}, 87), e);
            return null;
        }
    }

    private static RSAPublicKey decodePublicKey(String encodedKey) throws Exception {
        // Older SDK levels request the key factory from an explicit provider
        KeyFactory keyFactory = Build.VERSION.SDK_INT >= 28 ? KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 166)) : KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 121));
        // The key string is Base64-decoded here before X.509 parsing, unlike parsePublicKey, which
        // takes bytes directly.
        return (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(Codec.decodeBase64(encodedKey)));
    }
}
