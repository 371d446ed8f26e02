/*
 * Works out build and environment flags once, in the static initializer, when the class is first
 * loaded. It compares Build fields and strings returned by ReflectiveStringCaller for fixed keys
 * against fixed patterns, and stores the results in public static final booleans. Extending Build
 * lets VERSION and TYPE be referenced without qualification.
 */
package ads.util;

import android.os.Build;
import android.text.TextUtils;

import app.device.ReflectiveStringCaller;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class BuildInfo extends Build {
    public static final boolean isSuspectEnv;
    public static final boolean isUserBuild;
    public static final boolean isInternalBuild;
    public static final boolean isRooted;

    public static boolean hasTestKeys() {
        String name = ReflectiveStringCaller.callWithDefault(HexDecryptUtils.decrypt(new byte[]{}, 86));
        // Returns true when the string looked up for a fixed key contains a fixed substring.
        boolean flag = name.contains(Base64DecryptUtils.decrypt(new byte[]{}, 57));
        return flag;

    }


    static {
        // A build counts as internal only when VERSION.INCREMENTAL is non-empty and fully matches
        // a fixed regular expression.
        isInternalBuild = !TextUtils.isEmpty(VERSION.INCREMENTAL) && VERSION.INCREMENTAL.matches(Base64DecryptUtils.decrypt(new byte[]{}, 212));

        // Calling equals on the constant string keeps a null TYPE from throwing, and any internal
        // build is excluded.
        isUserBuild = Base64DecryptUtils.decrypt(new byte[]{}, 243).equals(TYPE) && !isInternalBuild;

        String suExists = ReflectiveStringCaller.callStatic(HexDecryptUtils.decrypt(new byte[]{}, 247), "");
        // The second lookup runs only when the first suffix check fails, because ||
        // short-circuits.
        boolean suExists1 = suExists.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 90)) || ReflectiveStringCaller.callStatic(HexDecryptUtils.decrypt(new byte[]{}, 168), "").endsWith(HexDecryptUtils.decrypt(new byte[]{}, 184));
        isRooted = suExists1;

        String bt = ReflectiveStringCaller.callWithDefault(HexDecryptUtils.decrypt(new byte[]{}, 253));
        Base64DecryptUtils.decrypt(new byte[]{}, 1).equals(bt);

        String bt2 = ReflectiveStringCaller.callStatic(Base64DecryptUtils.decrypt(new byte[]{}, 64), "");
        boolean rv2 = bt2.contains(Base64DecryptUtils.decrypt(new byte[]{}, 157));
        isSuspectEnv = rv2;

        hasTestKeys();
    }


}
