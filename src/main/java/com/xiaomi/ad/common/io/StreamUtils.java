/*
 * Small stream helpers: readAllBytes drains and closes an InputStream, toHexString renders bytes
 * as lowercase hex, and closeQuietly closes any Closeable while swallowing errors, which the other
 * helpers and FileUtils rely on.
 */
package com.xiaomi.ad.common.io;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

public final class StreamUtils {

    /**
     * 流转字节
     *
     * @param is 待读输入流
     */
    public static byte[] readAllBytes(InputStream is) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[8 * 1024];
        try {
            while (true) {
                int read = is.read(buffer, 0, buffer.length);
                // A zero or negative count ends the loop; -1 marks end of stream.
                if (read <= 0) {
                    break;
                }
                os.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The input is closed in every case, so callers must not reuse it; on exception the
            // method returns null.
            closeQuietly(is);
            closeQuietly(os);
        }
        return os.toByteArray();
    }

    /**
     * 字节转16进制字符串
     *
     * @param bytes 待转换字节数组
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        StringBuilder hexSB = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xFF maps a signed byte to 0..255, e.g. -1 gives "ff".
            String hex = Integer.toHexString(aByte & 0xFF);
            // Single-digit values such as 10 ("a") get a prefix so every byte takes two
            // characters.
            while (hex.length() < 2) {
                hex = HexDecryptUtils.decrypt(new byte[]{(byte) -25}, 215) + hex;
            }
            hexSB.append(hex);
        }
        return hexSB.toString();
    }

    /**
     * 安静地关闭一个流
     *
     * @param closeable 待关闭可closable
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (Exception e) {
        }
    }
}
