/*
 * Returns the absolute path of an app-specific directory and creates it first if it is missing.
 * The directory is either a fixed subdirectory of the external files dir or a subdirectory of
 * internal storage named by the caller.
 */
package ads.util;

import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

public final class CardManager {

    public static String getExternalDirPath(Context pContext) {
        File safeDir = new File(pContext.getExternalFilesDir(null).getAbsolutePath(), HexDecryptUtils.decrypt(new byte[]{}, 71));
        if (!safeDir.exists()) {
            safeDir.mkdirs();
        }
        return safeDir.getAbsolutePath();
    }

    public static String getInternalSubdirPath(Context context, String subdir) {
        // The subdir argument is resolved against getFilesDir, and mkdirs also creates any missing
        // intermediate directories for a nested name such as "a/b".
        File file = new File(context.getFilesDir(), subdir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
