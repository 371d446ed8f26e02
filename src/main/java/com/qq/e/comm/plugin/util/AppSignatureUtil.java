/*
 * Builds an uppercase hex fingerprint of the app's signing certificates, digesting each
 * certificate with a MessageDigest and joining the results with a separator. The result is kept in
 * a static field, and later calls reuse it while it is non-empty.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppSignatureUtil {
    public static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * Volatile so a value written by one thread is seen by others; with no lock, concurrent first
     * calls may each compute it.
     */
    public static volatile String cachedSignature;

    public static String getAppSignature(Context context) {
        if (!TextUtils.isEmpty(cachedSignature)) {
            return cachedSignature;
        }
        try {
            // 64 is PackageManager.GET_SIGNATURES, which fills packageInfo.signatures.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
            int length = packageInfo.signatures.length;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length; i++) {
                Signature signature = packageInfo.signatures[i];
                // A missing algorithm skips only this certificate's digest and separator; the
                // remaining certificates are still processed.
                try {
                    sb.append(bytesToHex(MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[0], 24)).digest(signature.toByteArray())));
                    // The separator goes between entries only: three certificates give digest,
                    // separator, digest, separator, digest.
                    if (i != length - 1) {
                        sb.append(HexDecryptUtils.decrypt(new byte[0], 169));
                    }
                } catch (NoSuchAlgorithmException e) {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[0], 228) + e.getMessage(), new Object[0]);
                }
            }
            // With no certificates, or all digests failing, the cached value is empty, so the next
            // call computes it again.
            cachedSignature = sb.toString();
            return cachedSignature;
        } catch (Exception e2) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[0], 36) + e2.getMessage(), new Object[0]);
            return null;
        }
    }

    /**
     * Emits two uppercase characters per byte, high nibble first; for example, byte -1 masks to
     * 255 and gives "FF", byte 10 gives "0A", and an empty array gives "".
     */
    public static String bytesToHex(byte[] bArr) {
        char[] cArr = new char[(bArr.length * 2)];
        for (int i = 0; i < bArr.length; i++) {
            int i2 = bArr[i] & 255;
            int i3 = i * 2;
            cArr[i3] = (char) HEX_CHARS[i2 >>> 4];
            cArr[i3 + 1] = (char) HEX_CHARS[i2 & 15];
        }
        return new String(cArr);
    }
}
