/*
 * Hashes bytes with MessageDigest and returns lowercase text; the algorithm name and format
 * pattern are decrypted strings. md5 turns a string into bytes and hands them to hex.
 */
package ads.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class Md5Utils {

    static {
        Base64DecryptUtils.decrypt(new byte[]{}, 151);
        Base64DecryptUtils.decrypt(new byte[]{}, 141);
        Base64DecryptUtils.decrypt(new byte[]{}, 132);
        HexDecryptUtils.decrypt(new byte[]{40}, 27);
        Base64DecryptUtils.decrypt(new byte[]{}, 242);
        HexDecryptUtils.decrypt(new byte[]{46}, 27);
        HexDecryptUtils.decrypt(new byte[]{92}, 106);
        HexDecryptUtils.decrypt(new byte[]{82}, 101);
        Base64DecryptUtils.decrypt(new byte[]{}, 178);
        HexDecryptUtils.decrypt(new byte[]{-115}, 180);
        HexDecryptUtils.decrypt(new byte[]{-95}, 192);
        Base64DecryptUtils.decrypt(new byte[]{}, 134);
        HexDecryptUtils.decrypt(new byte[]{121}, 26);
        Base64DecryptUtils.decrypt(new byte[]{}, 168);
        Base64DecryptUtils.decrypt(new byte[]{}, 94);
        HexDecryptUtils.decrypt(new byte[]{-47}, 183);
    }

    // Digests the data and formats the result as lowercase text, or returns "" on failure
    public static String hex(byte[] data) {
        BigInteger digest;
        try {
            // getInstance throws when the runtime lacks the named algorithm; that case returns ""
            // like any other digest failure.
            MessageDigest md = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 181));
            md.update(data);
            // Signum 1 reads the digest as a non-negative number, so a first byte of 0x80 gives no
            // minus sign. Leading zero bytes vanish from the BigInteger, so any padding depends on
            // the format pattern.
            digest = new BigInteger(1, md.digest());
        } catch (Exception ignored) {
            return "";
        }
        String format = Base64DecryptUtils.decrypt(new byte[]{}, 162);
        String hexString;
        try {
            hexString = String.format(format, digest);
        } catch (Exception ignored) {
            hexString = "";
        }
        return hexString.toLowerCase();
    }

    public static String md5(String input) {
        if (input == null) {
            input = "";
        }
        // getBytes uses the platform default charset, and a null input hashes the same as "".
        return hex(input.getBytes());
    }
}
