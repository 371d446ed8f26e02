/*
 * Reads the app's version code and name from the PackageManager and caches them in static fields.
 * It stores or compares them through AppConfig to tell whether the installed version differs from
 * the recorded one. getVersionCode must run before versionName is meaningful, and both
 * reportVersion and isVersionChanged call it first.
 */
package app.version.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.device.utils.AppConfig;

public class VersionInfo {

    /**
     * -1 marks not yet read or a failed lookup, so getVersionCode queries again on the next call.
     */
    public static long versionCode = -1L;

    /**
     * Filled only by a successful getVersionCode; stays empty until then.
     */
    public static String versionName = "";

    public static long getVersionCode(Context context) {
        if (versionCode == -1) {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi;
            try {
                pi = pm.getPackageInfo(context.getPackageName(), 0);
                // API 28 and later expose the full long code; older releases only have the int
                // field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = pi.getLongVersionCode();
                } else {
                    versionCode = pi.versionCode;
                }
                versionName = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // Resetting to -1 leaves the cache empty so a later call tries again; versionName
                // keeps its previous value.
                versionCode = -1;
            }
        }
        return versionCode;
    }

    public static void reportVersion(Context context) {
        long latestCode = getVersionCode(context);
        AppConfig.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 79), "", latestCode);
        // Valid here because the getVersionCode call above has filled versionName.
        String latestName = versionName;
        AppConfig.putString(Base64DecryptUtils.decrypt(new byte[]{}, 252), "", latestName);
    }

    public static boolean isVersionChanged(Context context) {
        // Missing stored entries count as a change, so a first run with nothing recorded returns
        // true.
        if (!AppConfig.contains(HexDecryptUtils.decrypt(new byte[]{}, 219), "")) {
            return true;
        }
        if (!AppConfig.contains(HexDecryptUtils.decrypt(new byte[]{}, 203), "")) {
            return true;
        }
        long latestCode = getVersionCode(context);
        long code = AppConfig.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 23), "", -1);
        String name = AppConfig.getString(Base64DecryptUtils.decrypt(new byte[]{}, 252), "", "");
        // Changed if either the code or the name differs, e.g. stored code 12 against installed 13
        // gives true.
        return !(latestCode == code && versionName.equals(name));
    }
}
