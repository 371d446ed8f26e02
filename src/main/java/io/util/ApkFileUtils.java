package io.util;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.io.File;

import ads.util.SdkGlobals;

/**
 * Checks on downloaded files: present, an installable package, or a marker file to create.
 */
public class ApkFileUtils {

    public static boolean isValidFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    public static boolean isValidApk(String path) {
        if (!isValidFile(path)) {
            return false;
        }
        PackageInfo info = SdkGlobals.getAppContext().getPackageManager().getPackageArchiveInfo(path, 0);
        return info != null;
    }

    public static void touchFile(String path) {
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.setLastModified(System.currentTimeMillis());
            }
        } catch (Exception e) {
            // the marker is best effort
        }
    }
}
