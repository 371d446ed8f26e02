/*
 * Turns message digests of files and strings into hex text. md5OfFile and md5 feed bytes into a
 * MessageDigest whose algorithm name comes from HexDecryptUtils, and toHexString renders the
 * result byte by byte through toHex and the HEX_DIGITS table. Exceptions are swallowed, so callers
 * get the method's starting value instead of an error.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class DigestUtil {
    /**
     * toHex indexes this table by a nibble from 0 to 15, so it must keep its sixteen entries in
     * this order.
     */
    public static final String HEX_DIGITS[] = {HexDecryptUtils.decrypt(new byte[]{}, 190),
            HexDecryptUtils.decrypt(new byte[]{}, 146),
            Base64DecryptUtils.decrypt(new byte[]{}, 149),
            Base64DecryptUtils.decrypt(new byte[]{}, 244),
            Base64DecryptUtils.decrypt(new byte[]{}, 96),
            HexDecryptUtils.decrypt(new byte[]{}, 202),
            HexDecryptUtils.decrypt(new byte[]{}, 224),
            Base64DecryptUtils.decrypt(new byte[]{}, 124),
            HexDecryptUtils.decrypt(new byte[]{}, 163),
            HexDecryptUtils.decrypt(new byte[]{}, 31),
            Base64DecryptUtils.decrypt(new byte[]{}, 176),
            Base64DecryptUtils.decrypt(new byte[]{}, 179),
            Base64DecryptUtils.decrypt(new byte[]{}, 137),
            HexDecryptUtils.decrypt(new byte[]{}, 23),
            Base64DecryptUtils.decrypt(new byte[]{}, 187),
            Base64DecryptUtils.decrypt(new byte[]{}, 132)};

    /**
     * Maps the signed byte to 0..255 and then looks up the high and low nibble; for example, -1
     * becomes 255, which gives index 15 twice.
     */
    public static String toHex(byte b) {
        int n = b;
        if (n < 0)
            n = 256 + n;
        int dr = n / 16;
        int d1 = n % 16;
        return HEX_DIGITS[dr] + HEX_DIGITS[d1];
    }

    @SuppressWarnings("StatementWithEmptyBody")
    public static String md5OfFile(File file) {
        // Stays empty when the file is null or missing, or when any step throws.
        String md5 = "";
        if (file != null && file.exists()) {
            FileInputStream fis = null;
            try {
                MessageDigest digestInst = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 143));
                fis = new FileInputStream(file);
                // The file is streamed in 16 KiB chunks instead of being read into memory at once.
                byte[] buf = new byte[1024 * 16];
                int readed;
                while ((readed = fis.read(buf)) > 0)
                    digestInst.update(buf, 0, readed);

                byte[] bytes = digestInst.digest();
                md5 = toHexString(bytes);
            } catch (Exception ignored) {
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return md5;
    }

    public static String md5(String value) {
        String digest = null;
        try {
            // A null value throws here, and the catch then returns null; the bytes are taken in
            // the charset named by HexDecryptUtils.
            digest = new String(value);
            MessageDigest messageDigest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 79));
            byte[] bytes = digest.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 90));
            digest = toHexString(messageDigest.digest(bytes));
        } catch (Exception ignored) {
        }

        return digest;
    }

    /**
     * Appends toHex of each byte in order; a null array throws.
     */
    public static String toHexString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            sb.append(toHex(b[i]));
        }
        return sb.toString();
    }
}
