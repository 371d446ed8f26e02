/*
 * Hashes strings with MessageDigest and turns the digest bytes into text in two ways. digestString
 * passes each byte to encodeByte, which looks up its two halves in the 16-entry NIBBLE_TABLE;
 * digestToHex uses Integer.toHexString. The only state is the constant table. Neither digest
 * method throws; each returns a fallback string instead.
 */
package app.device.utils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;

public final class HashUtils {

    /**
     * Indexed by a 4-bit value from 0 to 15, so it must keep exactly 16 entries or encodeByte goes
     * out of bounds.
     */
    public static final String[] NIBBLE_TABLE = {
            HexDecryptUtils.decrypt(new byte[]{-91}, 149),
            Base64DecryptUtils.decrypt(new byte[]{}, 193),
            HexDecryptUtils.decrypt(new byte[]{21}, 39),
            Base64DecryptUtils.decrypt(new byte[]{}, 59),
            HexDecryptUtils.decrypt(new byte[]{-22}, 222),
            Base64DecryptUtils.decrypt(new byte[]{}, 32),
            HexDecryptUtils.decrypt(new byte[]{86}, 96),
            Base64DecryptUtils.decrypt(new byte[]{}, 78),
            HexDecryptUtils.decrypt(new byte[]{51}, 11),
            HexDecryptUtils.decrypt(new byte[]{26}, 35),
            HexDecryptUtils.decrypt(new byte[]{62}, 95),
            Base64DecryptUtils.decrypt(new byte[]{}, 193),
            Base64DecryptUtils.decrypt(new byte[]{}, 47),
            Base64DecryptUtils.decrypt(new byte[]{}, 165),
            HexDecryptUtils.decrypt(new byte[]{-102}, 255),
            Base64DecryptUtils.decrypt(new byte[]{}, 233)};

    /**
     * If the digest step fails, the copied input is returned unchanged; if value is null, the copy
     * itself throws and null is returned.
     */
    public static String digestString(String value) {
        String result = null;
        try {
            result = new String(value);
            MessageDigest md = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 97));
            // getBytes uses the platform default charset, so non-ASCII text can digest differently
            // on systems with different defaults.
            byte[] b = md.digest(result.getBytes());
            result = encodeBytes(b);
        } catch (Exception e) {
            // 出错时返回当前的 result
        }
        return result;
    }

    public static String encodeBytes(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            buffer.append(encodeByte(bytes[i]));
        }
        return buffer.toString();
    }

    /*
     * 按高四位和低四位分别查表，将字节转换为字符串
     */
    public static String encodeByte(byte b) {
        int n = b;
        // Adding 256 maps the signed range onto 0..255: b = -1 gives n = 255, so d1 = 15 and d2 =
        // 15, while b = 0x3A gives d1 = 3 and d2 = 10.
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return NIBBLE_TABLE[d1] + NIBBLE_TABLE[d2];
    }

    public static String digestToHex(String input) {
        String str = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{-4, -72, -115}, 177));
            byte[] inputByte = input.getBytes();
            byte[] digestByte = messageDigest.digest(inputByte);
            StringBuilder hexStringBuilder = new StringBuilder();
            for (byte b : digestByte) {
                // 高位补满后取最后两位，保证每个字节固定输出两位
                String hex = Integer.toHexString(b & 0xff | 0xffffff00);
                // Because & binds tighter than |, hex is (b & 0xff) | 0xffffff00 printed as eight
                // digits; for b = 0x0A that is ffffff0a, and substring(6) keeps 0a.
                hexStringBuilder.append(hex.substring(6));
            }
            str = hexStringBuilder.toString();
        } catch (Exception e) {
            // On failure the stack trace is printed and the empty string, not null, is returned.
            e.printStackTrace();
        }
        return str;
    }

}
