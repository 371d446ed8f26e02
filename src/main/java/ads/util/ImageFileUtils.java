/*
 * Checks a file's image type by decoding only its header and comparing the reported MIME type with
 * SUPPORTED_MIME_TYPES.
 */
package ads.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

public class ImageFileUtils {
    public static final String[] SUPPORTED_MIME_TYPES = {};

    public static boolean isSupportedImageFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Reads the header without allocating pixels; decodeFile then fills outMimeType, which
        // stays null for an unreadable file.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        for (String mimeType : SUPPORTED_MIME_TYPES) {
            if (TextUtils.equals(opts.outMimeType, mimeType)) {
                return true;
            }
        }
        return false;
    }
}
