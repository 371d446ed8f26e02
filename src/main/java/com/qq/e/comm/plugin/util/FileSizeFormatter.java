/*
 * Formats a byte count as kilobytes or megabytes with English locale formatting, choosing the unit
 * by a single threshold.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Locale;

public class FileSizeFormatter {
    public static String formatSize(long size) {
        // The comparison is strictly greater, so exactly 1048576 bytes still goes to kilobytes as
        // 1024.0.
        if (size > 1048576L) {
            return formatMegabytes(size);
        }
        return formatKilobytes(size);
    }

    public static String formatKilobytes(long size) {
        Locale locale = Locale.ENGLISH;
        String format = HexDecryptUtils.decrypt(new byte[]{}, 123);
        // Float division keeps the fraction, so 1536 bytes gives 1.5.
        return String.format(locale, format, size / 1024.0f);
    }

    public static String formatMegabytes(long size) {
        return String.format(Locale.ENGLISH, Base64DecryptUtils.decrypt(new byte[]{}, 5), size / 1048576.0f);
    }
}
