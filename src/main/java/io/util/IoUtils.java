/*
 * Stream helpers that log exceptions instead of throwing them: closeQuietly closes a Closeable and
 * ignores null, and readStream drains an InputStream into a byte array.
 */
package io.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.util.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

public final class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 17), HexDecryptUtils.decrypt(new byte[]{}, 225), e);
            }

        }
    }

    public static byte[] readStream(InputStream stream) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Reads in 8 KB chunks, e.g. a 20,000-byte stream takes reads of 8192, 8192 and 3616
        // bytes.
        byte[] buffer = new byte[8192];

        byte[] result;
        try {

            int read;
            while ((read = stream.read(buffer, 0, buffer.length)) > 0) {
                output.write(buffer, 0, read);
            }

            result = output.toByteArray();
            return result;
        } catch (Exception e) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 190), e);
            result = null;
        } finally {
            // Closes the input stream whether reading succeeds or fails, so callers must not reuse
            // it after this call.
            closeQuietly(stream);
            closeQuietly(output);

        }

        return result;
    }
}
