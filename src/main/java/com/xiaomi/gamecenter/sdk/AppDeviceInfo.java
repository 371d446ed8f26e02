/*
 * Gathers device, package, network and channel facts into static fields that other code reads.
 * init is the entry point: it may queue a DeviceIdLoader on the worker executor, captures
 * DeviceInfo.get() and the network type, then reads a persistent UUID from shared preferences and
 * derives a hash, a SocketTouch form, an MD5 and a StringCodec form from it, before it checks a
 * fixed package for the system flag and reads this app's version code. Both UUID lookups go
 * through getOrCreateUuid, so each preference key keeps one random UUID across runs once it is
 * saved. Every method first calls PatchProxy.a, and when the result's a flag is set it returns
 * that result's b value instead of running its own body.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.v1reader.ChannelUtil;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.log.SocketTouch;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.DeviceInfo;
import com.xiaomi.gamecenter.sdk.utils.MD5;
import com.xiaomi.gamecenter.sdk.utils.StringCodec;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * Static package, device, network and channel information, filled in by {@link #init(Context)}.
 */
public class AppDeviceInfo {
    /**
     * Set by init to computeHash(deviceUuid), and stays null until init runs with a non-empty
     * UUID.
     */
    public static String signature;
    /**
     * True when a fixed package is installed with bit 1 of its applicationInfo.flags set.
     */
    public static boolean isSystemApp;
    /**
     * Random UUID string kept in shared preferences, or empty until init reads it.
     */
    public static String deviceUuid = "";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * init assigns deviceIdEncoded and deviceIdEncrypted in one chained assignment, so both hold
     * the same SocketTouch.encrypt result.
     */
    public static String deviceIdEncoded = "";
    public static String deviceIdEncrypted = "";
    public static String deviceIdMd5 = "";
    /**
     * Result of DeviceInfo.get() as captured by the last init call.
     */
    public static String deviceInfo;
    /**
     * A second UUID under its own preference key, independent of deviceUuid; init fetches it only
     * when deviceUuid is non-empty.
     */
    public static String installUuid = "";
    public static String uuidEncoded = "";
    /**
     * Label from getNetworkType at init time, or empty when no network was connected; nothing here
     * refreshes it later.
     */
    public static String networkType = "";
    /**
     * Nothing in this class assigns it.
     */
    public static String sdkConfig;

    /**
     * Cache for getChannelId; once it is non-empty, later calls return it without touching
     * preferences.
     */
    private static String channelId;

    public static String secretKey = Base64DecryptUtils.decrypt(new byte[]{}, 72);

    public static String targetPackageName = Base64DecryptUtils.decrypt(new byte[]{}, 22);

    /**
     * This app's own version code, set by init, and 0 when the lookup fails.
     */
    public static int appVersionCode = 0;

    // Patch-config values SdkPreferenceStore.toMap sends; nothing in the tree sets them.
    public static String KEY_SDK_VERSION;
    public static String KEY_CHANNEL;
    public static String KEY_NONCE;

    private AppDeviceInfo() {
    }

    /**
     * Fills the static fields. The background task is only started while sdkConfig is empty.
     */
    public static void init(Context context) {
        // Same interception pattern as every method here: a set a flag on the PatchProxy result
        // ends the call early.
        if (PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 17, new Class[]{Context.class},
                void.class).a) {
            return;
        }
        if (TextUtils.isEmpty(sdkConfig)) {
            AppExecutors.getInstance().workerExecutor().execute(new DeviceIdLoader(context));
        }
        // These two run before the try block, so they are set even if the UUID work below throws.
        deviceInfo = DeviceInfo.get();
        networkType = getNetworkType(context);

        // Any Throwable from the UUID steps is swallowed, which leaves the later fields at their
        // earlier values (the empty-string defaults on first run); the system-app and version
        // steps still run.
        try {
            deviceUuid = getDeviceUuid(context);
            if (!TextUtils.isEmpty(deviceUuid)) {
                signature = computeHash(deviceUuid);
                deviceIdEncrypted = deviceIdEncoded = encryptString(deviceUuid);
                deviceIdMd5 = md5(deviceUuid);
                uuidEncoded = encodeUuid(deviceUuid);
                installUuid = getInstallUuid(context);
            }
        } catch (Throwable ignored) {
        }

        isSystemApp = isSystemAppInstalled(context);
        // Looks up the running app's own package, so this is 0 only if the package manager cannot
        // find it.
        appVersionCode = getPackageVersionCode(context, context.getPackageName());
    }

    public static String computeHash(String uuid) {
        PatchProxyResult result = PatchProxy.a(new Object[]{uuid}, null, changeQuickRedirect, true, 18,
                new Class[]{String.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        // step becomes the SocketTouch-encrypted uuid; an empty uuid skips encryption, and if
        // encryption throws, the raw uuid is used.
        String step;
        try {
            String step2 = uuid;
            if (!TextUtils.isEmpty(step2)) {
                step2 = SocketTouch.encrypt(step2);
            }

            step = step2;
        } catch (Exception ignored) {
            step = uuid;
        }

        // The second part is SocketTouch.encrypt of the empty string; when that is non-empty it
        // follows a fixed separator, giving step + separator + part.
        String deviceIdEncoded = SocketTouch.encrypt("");
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(step)) {
            buffer.append(step);
        }

        if (!TextUtils.isEmpty(deviceIdEncoded)) {
            buffer.append(Base64DecryptUtils.decrypt(new byte[]{}, 92));
            buffer.append(deviceIdEncoded);
        }

        String hash = null;
        try {
            // Hashes the buffer's bytes in the charset named by a fixed string; an unsupported
            // charset leaves hash null, and the method returns null.
            hash = MD5.hashBytes(buffer.toString().getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 60)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return hash;
    }

    /**
     * md5
     */
    public static String md5(String uuid) {
        PatchProxyResult result = PatchProxy.a(new Object[]{uuid}, null, changeQuickRedirect, true, 22,
                new Class[]{String.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        // Delegates fully to MD5.hashString.
        return MD5.hashString(uuid);
    }

    /**
     * Last fallback in getChannelId, used when neither the preference nor ChannelUtil yields a
     * channel.
     */
    private static String getDefaultChannel(Context context) {
        return Base64DecryptUtils.decrypt(new byte[]{}, 193);
    }

    /**
     * Returns the UUID saved under the given key, creating and saving one on first use.
     */
    private static String getOrCreateUuid(Context context, String str) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context, str}, null, changeQuickRedirect, true, 32,
                new Class[]{Context.class, String.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        // The preferences file name is a fixed string, opened with mode 0 (private).
        SharedPreferences sharedPreferences = context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 127), 0);
        String step2 = sharedPreferences.getString(str, null);
        // An empty stored value counts as missing, so a saved "" is replaced by a fresh UUID.
        if (TextUtils.isEmpty(step2)) {
            String uuid = String.valueOf(UUID.randomUUID());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(str, uuid);
            // apply writes in the background, and the new UUID is returned at once without waiting
            // for the write.
            editor.apply();
            step2 = uuid;
        }

        return step2;
    }

    public static String encodeUuid(String uuid) {
        PatchProxyResult result = PatchProxy.a(new Object[]{uuid}, null, changeQuickRedirect, true, 23,
                new Class[]{String.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        // Delegates fully to StringCodec.encode.
        return StringCodec.encode(uuid);
    }

    private static String encryptString(String uuid) {
        PatchProxyResult result = PatchProxy.a(new Object[]{uuid}, null, changeQuickRedirect, true, 21,
                new Class[]{String.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        // Delegates fully to SocketTouch.encrypt; init stores this in both deviceIdEncoded and
        // deviceIdEncrypted.
        return SocketTouch.encrypt(uuid);
    }

    public static boolean isSystemAppInstalled(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 29,
                new Class[]{Context.class}, boolean.class);
        if (result.a) {
            return (Boolean) result.b;
        }
        PackageManager pm = context.getPackageManager();
        boolean found;
        try {
            // If the fixed package is not installed, the NameNotFoundException path returns false.
            PackageInfo info = pm.getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 99), 0);
            if ((info.applicationInfo.flags & 1) != 0) {
                found = true;
            } else {
                found = false;
            }

            return found;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            return false;
        }
    }

    /**
     * Returns 0 when the package is not found, because packageInfo stays null.
     */
    public static int getPackageVersionCode(Context context, String str) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context, str}, null, changeQuickRedirect, true, 20,
                new Class[]{Context.class, String.class}, int.class);
        if (result.a) {
            return (Integer) result.b;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(str, 64);
        } catch (PackageManager.NameNotFoundException unused) {
        }
        if (packageInfo != null) {
            // On API 28 and above, the long version code is cast to int, which keeps only the low
            // 32 bits: 0x100000005 becomes 5.
            if (Build.VERSION.SDK_INT >= 28) {
                return (int) packageInfo.getLongVersionCode();
            }
            return packageInfo.versionCode;
        }
        return 0;
    }

    /**
     * Unlike getPackageVersionCode, any Exception from the lookup yields null instead of a
     * default.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context, packageName, new Integer(flags)}, null,
                changeQuickRedirect, true, 28, new Class[]{Context.class, String.class, int.class}, PackageInfo.class);
        if (result.a) {
            return (PackageInfo) result.b;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Version code of targetPackageName, or 0 when that package is not installed.
     */
    public static int getTargetVersionCode(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 19,
                new Class[]{Context.class}, int.class);
        if (result.a) {
            return (Integer) result.b;
        }
        return getPackageVersionCode(context, targetPackageName);
    }

    /**
     * Returns null when getPackageInfo finds no package.
     */
    public static String getPackageVersionName(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context, packageName}, null, changeQuickRedirect, true, 27,
                new Class[]{Context.class, String.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        PackageInfo info = getPackageInfo(context, packageName, 0);
        if (info != null) {
            return info.versionName;
        }
        return null;
    }

    public static String getAppVersionName(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 26,
                new Class[]{Context.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        return getPackageVersionName(context, context.getPackageName());
    }

    /**
     * Lookup order is: cached field, then the ChannelPreference value, then
     * ChannelUtil.readChannelId (its result, even if empty, is written back to ChannelPreference),
     * then getDefaultChannel. The default value is cached only in memory.
     */
    public static String getChannelId(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 33,
                new Class[]{Context.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        if (TextUtils.isEmpty(channelId)) {
            channelId = ChannelPreference.getString(context, Base64DecryptUtils.decrypt(new byte[]{}, 234));
            if (TextUtils.isEmpty(channelId)) {
                String str = ChannelUtil.readChannelId(context);
                ChannelPreference.putString(context, HexDecryptUtils.decrypt(new byte[]{}, 20), str);
                channelId = str;
                if (TextUtils.isEmpty(str)) {
                    channelId = getDefaultChannel(context);
                }
            }
        }
        return channelId;
    }

    /**
     * Returns "" when there is no active connected network or when the type is neither Wi-Fi nor
     * mobile; Wi-Fi maps to one fixed label, and mobile maps by subtype.
     */
    public static String getNetworkType(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 34,
                new Class[]{Context.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 197))).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return "";
        }
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 51);
        }
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String networkType = activeNetworkInfo.getSubtypeName();
            // Logs the raw subtype name before classifying it.
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 4) + networkType);
            // Unknown and unlisted subtypes reach default. There, the subtype name is compared
            // case-insensitively with three fixed strings: a match returns a fixed label, and
            // otherwise the raw subtype name itself is returned.
            switch (activeNetworkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_UNKNOWN /*0*/:
                default:
                    if (networkType.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 254)) || networkType.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 109)) || networkType.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 105))) {
                        return Base64DecryptUtils.decrypt(new byte[]{}, 175);
                    }
                    return networkType;
                // GPRS, EDGE, CDMA, 1xRTT and iDEN all share one label.
                case TelephonyManager.NETWORK_TYPE_GPRS /*1*/:
                case TelephonyManager.NETWORK_TYPE_EDGE /*2*/:
                case TelephonyManager.NETWORK_TYPE_CDMA /*4*/:
                case TelephonyManager.NETWORK_TYPE_1xRTT /*7*/:
                case TelephonyManager.NETWORK_TYPE_IDEN /*11*/:
                    return Base64DecryptUtils.decrypt(new byte[]{}, 109);
                // Subtypes 3, 5, 6, 8, 9, 10, 12, 14 and 15 share one label, so HSDPA (8) returns
                // the same value as UMTS (3).
                case TelephonyManager.NETWORK_TYPE_UMTS /*3*/:
                case TelephonyManager.NETWORK_TYPE_EVDO_0 /*5*/:
                case TelephonyManager.NETWORK_TYPE_EVDO_A /*6*/:
                case TelephonyManager.NETWORK_TYPE_HSDPA /*8*/:
                case TelephonyManager.NETWORK_TYPE_HSUPA /*9*/:
                case TelephonyManager.NETWORK_TYPE_HSPA /*10*/:
                case TelephonyManager.NETWORK_TYPE_EVDO_B /*12*/:
                case TelephonyManager.NETWORK_TYPE_EHRPD /*14*/:
                case TelephonyManager.NETWORK_TYPE_HSPAP /*15*/:
                    return Base64DecryptUtils.decrypt(new byte[]{}, 118);
                // LTE (13) alone gets its own label.
                case TelephonyManager.NETWORK_TYPE_LTE /*13*/:
                    return Base64DecryptUtils.decrypt(new byte[]{}, 189);
            }
        } else {
            return "";
        }
    }

    /**
     * Gives "" when the app's own package cannot be found.
     */
    private static String getVersionNameOrEmpty(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 24,
                new Class[]{Context.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            version = "";
        }

        return version;
    }

    /**
     * Reads the int versionCode field on every API level, unlike getPackageVersionCode, and
     * returns 0 when the lookup fails.
     */
    private static int getAppVersionCode(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 25,
                new Class[]{Context.class}, int.class);
        if (result.a) {
            return (Integer) result.b;
        }
        int version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            version = 0;
        }

        return version;
    }

    /**
     * The UUID behind deviceUuid, stored under a fixed key by getOrCreateUuid.
     */
    private static String getDeviceUuid(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 31,
                new Class[]{Context.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        return getOrCreateUuid(context, Base64DecryptUtils.decrypt(new byte[]{}, 183));
    }

    /**
     * Uses a different preference key from getDeviceUuid, so the two UUIDs are created and kept
     * separately.
     */
    private static String getInstallUuid(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 30,
                new Class[]{Context.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        return getOrCreateUuid(context, HexDecryptUtils.decrypt(new byte[]{}, 128));
    }
}
