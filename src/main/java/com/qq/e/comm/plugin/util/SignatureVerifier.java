/*
 * Checks a string against a signature: the Base64-decoded signature is decrypted with a built-in
 * public key through javax.crypto Cipher and compared with the expected text. A shared instance is
 * built on the first getInstance call through a holder class, and its constructor parses the key
 * once. If parsing throws, keyLoaded stays false and every verify call returns false.
 * verifyEncoded compares against the MD5 of its input.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.util.GDTLogger;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class SignatureVerifier {
    public static final byte[] EMPTY_BYTES = {};
    /**
     * True only when parsePublicKey returned without throwing. The field is final, so a failed
     * load is not retried in this instance.
     */
    public final boolean keyLoaded;
    public PublicKey publicKey;

    public static final class SignatureVerifierHolder {

        /**
         * The holder class is initialized on the first getInstance call, and JVM
         * class-initialization locking ensures only one instance is built there.
         */
        public static final SignatureVerifier INSTANCE = new SignatureVerifier();
    }

    public static SignatureVerifier getInstance() {
        return SignatureVerifierHolder.INSTANCE;
    }

    public SignatureVerifier() {
        boolean keyLoadSuccess = false;
        try {
            publicKey = parsePublicKey(HexDecryptUtils.decrypt(new byte[]{}, 233));
            keyLoadSuccess = true;
        } catch (Throwable e) {
        }
        keyLoaded = keyLoadSuccess;
    }

    /**
     * 校验签名
     *
     * @param sign   需要校验的经过非对称加密的签名
     * @param target 需要校验的原始字符串
     * @return 包含false与true两种状态,如果签名正确返回true
     */
    public boolean verify(String sign, String target) {
        // An empty or null target fails before any decryption is tried.
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        // 公钥加载失败时无法校验，视为校验不通过
        if (!keyLoaded) {
            return false;
        }

        // A cipher failure makes decryptSignature return null, and equals(null) is false. A sign
        // that Base64.decode rejects throws before the try block and reaches the caller.
        String check = decryptSignature(sign);
        boolean result = target.equals(check);
        GDTLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 98) + result
            + HexDecryptUtils.decrypt(new byte[]{}, 251) + target
            + HexDecryptUtils.decrypt(new byte[]{}, 242) + check);
        return result;
    }

    public boolean verifyEncoded(String sign, String encodedTarget) {
        // The signature is checked against DigestUtil's MD5 of the text, not the raw text.
        return verify(sign, DigestUtil.md5(encodedTarget));
    }

    private String decryptSignature(String sign) {
        if (publicKey != null) {
            byte[] encodeByte = Base64.decode(sign, Base64.DEFAULT);
            try {
                Cipher cipher = Cipher.getInstance(new String(EMPTY_BYTES,
                    Base64DecryptUtils.decrypt(new byte[]{}, 93)));
                cipher.init(Cipher.DECRYPT_MODE, publicKey);
                byte[] decodeByte = cipher.doFinal(encodeByte);
                // trim drops leading and trailing characters at or below space, such as zero
                // bytes, before the comparison.
                return new String(decodeByte, Base64DecryptUtils.decrypt(new byte[]{}, 66)).trim();
            } catch (Throwable e) {
                GDTLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 214));
            }
        }
        return null;
    }

    /**
     * Decodes the Base64 text into an X509EncodedKeySpec and builds the key from it. Three
     * expected failures are rethrown as plain Exceptions with their own messages; others, such as
     * a Base64 IllegalArgumentException, pass through unchanged.
     */
    private PublicKey parsePublicKey(String base64PublicKey) throws Exception {
        PublicKey publicKey = null;
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 80));
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            publicKey = keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 203));
        } catch (InvalidKeySpecException e) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 132));
        } catch (NullPointerException e) {
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 1));
        }
        return publicKey;
    }
}
