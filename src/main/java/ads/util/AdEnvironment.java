/*
 * Gathers device and build-environment lookups behind static calls. The identity getters forward
 * to ReflectiveInvoker, the boolean flags read BuildInfo fields, and two methods call a class and
 * method named by decrypted strings through reflection. Every reflective step catches its
 * exceptions and returns "" or false instead. getEnvironmentName folds the BuildInfo flags into
 * one label.
 */
package ads.util;

import android.content.ContentResolver;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.device.ReflectiveInvoker;

import java.util.Arrays;
import java.util.HashSet;

public final class AdEnvironment {

    static {
        new HashSet<>(Arrays.asList(new String[]{Base64DecryptUtils.decrypt(new byte[]{}, 176),
                HexDecryptUtils.decrypt(new byte[]{}, 125),
                Base64DecryptUtils.decrypt(new byte[]{}, 208),
                Base64DecryptUtils.decrypt(new byte[]{}, 251),
                Base64DecryptUtils.decrypt(new byte[]{}, 34),
                Base64DecryptUtils.decrypt(new byte[]{}, 165),
                HexDecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 57),
                Base64DecryptUtils.decrypt(new byte[]{}, 147),
                Base64DecryptUtils.decrypt(new byte[]{}, 110),
                Base64DecryptUtils.decrypt(new byte[]{}, 45),
                Base64DecryptUtils.decrypt(new byte[]{}, 156),
                Base64DecryptUtils.decrypt(new byte[]{}, 177),
                Base64DecryptUtils.decrypt(new byte[]{}, 138),
                Base64DecryptUtils.decrypt(new byte[]{}, 232),
                Base64DecryptUtils.decrypt(new byte[]{}, 255),
                Base64DecryptUtils.decrypt(new byte[]{}, 223),
                HexDecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 1),
                Base64DecryptUtils.decrypt(new byte[]{}, 126),
                Base64DecryptUtils.decrypt(new byte[]{}, 99),
                HexDecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{}, 163),
                HexDecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 246),
                HexDecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 115),
                Base64DecryptUtils.decrypt(new byte[]{}, 236)}));
    }

    // Calls a static method taking a ContentResolver by reflection
    public static String getReflectedString(Context context) {
        // The class is looked up by name at call time; if the runtime lacks it, Class.forName
        // throws and the method returns "".
        String className = HexDecryptUtils.decrypt(new byte[]{}, 76);
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (Exception e) {
            return "";
        }
        String methodName = HexDecryptUtils.decrypt(new byte[]{}, 153);
        try {
            // invoke gets null as the instance, so the target must be static; getDeclaredMethod
            // only finds a method declared on that class itself with exactly one ContentResolver
            // parameter.
            Object result = clazz.getDeclaredMethod(methodName, ContentResolver.class).invoke(null, context.getContentResolver());
            if (result instanceof String) {
                return (String) result;
            }
            // A null or non-String result also maps to "", so callers can't tell a missing value
            // from a failed call.
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The three identity getters pass the context unchanged to ReflectiveInvoker; which reader
     * each one calls is fixed here, so swapping them changes what callers receive.
     */
    public static String getAdvertisingId(Context context) {
        return ReflectiveInvoker.readSecondary(context);
    }

    public static String getDeviceIdentity(Context context) {
        return ReflectiveInvoker.readPrimary(context);
    }

    public static String getFallbackIdentity(Context context) {
        return ReflectiveInvoker.readTertiary(context);
    }

    /**
     * Returns BuildInfo.isUserBuild as it stands; this and the next three getters each expose one
     * BuildInfo field.
     */
    public static boolean isDebugBuild() {
        return BuildInfo.isUserBuild;
    }


    public static boolean isReleaseChannel() {
        return BuildInfo.isInternalBuild;
    }

    public static boolean isTestFlag() {
        return BuildInfo.isRooted;
    }

    public static boolean isFeatureEnabled() {
        return BuildInfo.isSuspectEnv;
    }

    /**
     * The first true flag wins: when BuildInfo.isRooted and BuildInfo.isUserBuild are both true,
     * the first label comes back and the debug check is never reached; with all three flags false,
     * the last label is the default.
     */
    public static String getEnvironmentName() {
        if (isTestFlag()) {
            return HexDecryptUtils.decrypt(new byte[]{}, 40);
        }
        if (isDebugBuild()) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 100);
        }
        if (isReleaseChannel()) {
            return HexDecryptUtils.decrypt(new byte[]{}, 225);
        }
        return Base64DecryptUtils.decrypt(new byte[]{}, 154);
    }

    // Calls a static method taking a ContentResolver by reflection
    public static boolean isReflectedFlagEnabled(Context context) {
        String className = HexDecryptUtils.decrypt(new byte[]{}, 64);
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (Exception e) {
            return false;
        }
        String methodName = HexDecryptUtils.decrypt(new byte[]{}, 121);
        try {
            Object result = clazz.getDeclaredMethod(methodName, ContentResolver.class).invoke(null, context.getContentResolver());
            // Only a Boolean result is unboxed; null or any other type yields false, as do lookup
            // and invocation failures.
            if (result instanceof Boolean) {
                return (Boolean) result;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
