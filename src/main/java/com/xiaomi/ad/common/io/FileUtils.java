/*
 * Helpers that move whole files to and from memory: writeString turns text into bytes and hands
 * them to writeBytes, and readString loads a file in one read. Failures come back as false or null
 * rather than exceptions, and every stream is closed through StreamUtils.closeQuietly.
 */
package com.xiaomi.ad.common.io;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    /**
     * 字符串写文件
     */
    public static boolean writeString(String content, File file) {
        if (content == null) {
            return false;
        }
        // A suffix from Base64DecryptUtils is appended before encoding with the platform default
        // charset, so the file holds more than content.
        content = content + Base64DecryptUtils.decrypt(new byte[]{}, 59);
        return writeBytes(content.getBytes(), file);
    }

    /**
     * 文件到字符串
     *
     * @param file 待读文件
     */
    public static String readString(File file) {
        if (file == null) {
            return null;
        }

        String readContent = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            int available = in.available();
            byte[] bytes = new byte[available];
            // One read into a buffer sized by available(); the result stays null on IOException.
            in.read(bytes);
            readContent = new String(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(in);
        }
        return readContent;
    }

    /**
     * 字节写文件
     *
     * @param bytes 待写字节
     * @param file  目标文件
     */
    public static boolean writeBytes(byte[] bytes, File file) {
        if (bytes == null) {
            return false;
        }

        FileOutputStream stream = null;
        try {
            // Opening the stream truncates any existing file.
            stream = new FileOutputStream(file);
            stream.write(bytes);
            stream.flush();
            return true;
        } catch (Exception e) {
            MLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 226), e);
            // A failed write deletes the file so no partial output remains.
            if (file.exists()) {
                file.delete();
            }
            return false;
        } finally {
            StreamUtils.closeQuietly(stream);
        }
    }
}
