/*
 * Gathers device, display, telephony, network and package facts, and offers helpers to launch
 * apps, open files and convert between dp and pixels. Identifier getters such as getDeviceId and
 * getMacHash cache results in volatile static fields and in a KeyValueStore, so later calls return
 * the cached or persisted value without asking the system again. They reach that store through
 * getPreferenceStore, which creates it once under a class lock. Several getters call
 * ReflectiveStringCaller with decoded names and fall back to Locale or Build values when it gives
 * nothing. Most methods catch exceptions and return null, "", 0, -1 or false instead of throwing.
 */
package app.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FileProvider;

import ads.util.AppLogger;
import ads.util.KeyValueStore;
import ads.util.Md5Utils;
import ads.util.SdkGlobals;
import ads.util.StringUtils2;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

@SuppressLint({"MissingPermission", "HardwareIds", "WifiManagerPotentialLeak"})
public final class DeviceInfo {
    // Created lazily by getPreferenceStore with double-checked locking; volatile so other threads
    // see the fully built store.
    public static volatile KeyValueStore preferenceStore;

    // Filled from the store or TelephonyManager by getDeviceId; while it is null or empty the
    // lookup runs again on the next call.
    public static volatile String cachedDeviceId;

    // MD5 of the MAC address, filled by getMacHash under the same rule: it is looked up again
    // while empty.
    public static volatile String cachedMacHash;
    // Starts as "" so getUserAgent treats it as not yet fetched.
    public static String cachedUserAgent = "";
    // Longer screen side in real pixels; 0 means not computed, so a device reporting 0 recomputes
    // on every call.
    public static volatile int cachedMaxScreenSize;

    // Shorter screen side, with the same 0-means-not-computed rule as the field above.
    public static volatile int cachedMinScreenSize;

    // Returns true only when the package has a launch intent and startActivity did not throw; an
    // unknown package or an app without a launcher activity gives false.
    public static boolean launchApp(Context context, String str) {
        try {
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(str);
            if (launchIntentForPackage != null) {
                context.startActivity(launchIntentForPackage);
                return true;
            }
        } catch (Exception e) {
            // Any failure, including one from startActivity, is logged and ends in false.
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 35), e);
        }
        return false;
    }

    // Opens the file at the given path with a view intent; failures are only logged and nothing is
    // returned, so callers cannot tell whether an activity opened.
    public static void openFile(Context context, String str) {
        try {
            AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 98), Base64DecryptUtils.decrypt(new byte[]{}, 10));
            Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 186));
            if (Build.VERSION.SDK_INT >= 24) {
                // 268435457 is FLAG_ACTIVITY_NEW_TASK (268435456) plus
                // FLAG_GRANT_READ_URI_PERMISSION (1): the new task is needed because the context
                // may not be an activity, and the read grant lets the receiving app open the
                // content Uri.
                intent.setFlags(268435457);
                try {
                    // The authority is the package name plus a decoded suffix; it must match a
                    // provider in the manifest, otherwise getUriForFile throws and the method
                    // returns after logging, without starting anything.
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 241), new File(str)), Base64DecryptUtils.decrypt(new byte[]{}, 19));
                } catch (Exception e) {
                    AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 125), HexDecryptUtils.decrypt(new byte[]{}, 8), e);
                    return;
                }
            } else {
                intent.setDataAndType(Uri.fromFile(new File(str)), Base64DecryptUtils.decrypt(new byte[]{}, 49));
                // Only NEW_TASK is set here, because a file Uri needs no read grant.
                intent.setFlags(268435456);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 33), e);
        }
    }

    // Adds 0.5 before the int cast to round to the nearest pixel; e.g. 10 dp at density 2.75 gives
    // 27.5 + 0.5 = 28.0, so 28.
    public static int dpToPx(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    // The context is ignored; this gives the same result as the no-argument getOsVersion.
    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    // Checks the cached field, then the store, then TelephonyManager; a value is persisted only
    // when non-empty, so a device with no usable identifier is queried again on each call.
    public static String getDeviceId(Context context) {
        if (TextUtils.isEmpty(cachedDeviceId)) {
            KeyValueStore keyValueStore = getPreferenceStore();
            cachedDeviceId = keyValueStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 96), null);
            if (TextUtils.isEmpty(cachedDeviceId)) {
                try {
                    // Returns null without touching the cache when context is null or
                    // hasPhonePermission is false, which is always the case above API 28.
                    if (context == null || !hasPhonePermission(context)) {
                        return null;
                    }
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 155));
                    if (telephonyManager != null) {
                        // getDeviceId can return null; the check below keeps null and empty values
                        // out of the store.
                        cachedDeviceId = telephonyManager.getDeviceId();
                    }
                    if (!TextUtils.isEmpty(cachedDeviceId)) {
                        keyValueStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 34), cachedDeviceId);
                    }
                } catch (Exception ignored) {

                }
            }
        }
        // Exceptions such as SecurityException are swallowed, so this may return null.
        return cachedDeviceId;
    }

    // Result of ReflectiveStringCaller.callStatic for a decoded name, with "" as the default
    // argument.
    public static String getAdvertisingId() {
        return ReflectiveStringCaller.callStatic(Base64DecryptUtils.decrypt(new byte[]{}, 83), "");
    }

    // Masks uiMode with UI_MODE_NIGHT_MASK (48) and compares with UI_MODE_NIGHT_YES (32), so both
    // "not night" and "undefined" give false; it reads the application context's configuration, so
    // an activity-level override is not seen.
    public static boolean isDarkMode(Context context) {
        if (context == null) {
            return false;
        }
        return (context.getApplicationContext().getResources().getConfiguration().uiMode & 48) == 32;
    }

    // The first non-zero result is cached for the process lifetime; taking the larger side keeps
    // it stable across rotation, e.g. a 1080x2400 display gives 2400 in either orientation.
    public static int getMaxScreenSize(Context context) {
        if (cachedMaxScreenSize == 0) {
            int max;

            // getRealMetrics covers the whole display including system bars, while the fallback
            // uses the resource metrics of the current window size.
            if (Build.VERSION.SDK_INT >= 19) {
                DisplayMetrics metrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 62))).getDefaultDisplay().getRealMetrics(metrics);
                max = Math.max(metrics.heightPixels, metrics.widthPixels);
            } else {
                max = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            }

            cachedMaxScreenSize = max;
        }

        return cachedMaxScreenSize;
    }

    // MD5 of a Settings.Secure value read under a decoded name, or "" if reading or hashing
    // throws.
    public static String getAndroidId(Context context) {
        try {
            return Md5Utils.md5(Settings.Secure.getString(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 4)));
        } catch (Exception e) {
            return "";
        }
    }

    // Locale.toString form, such as "en_US".
    public static String getLocaleString() {
        return Locale.getDefault() != null ? Locale.getDefault().toString() : "";
    }

    // Unlike the sibling getters, the default passed here is a decoded string rather than "".
    public static String getAdConfigValue() {
        return ReflectiveStringCaller.callStatic(HexDecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 198));
    }

    // Tries ReflectiveStringCaller, then a reflective chain on API 24 and above, then the default
    // locale's country; each later step runs only while the result is still empty.
    public static String getCountry() {
        String country = ReflectiveStringCaller.callStatic(HexDecryptUtils.decrypt(new byte[]{}, 207), "");
        try {
            if (TextUtils.isEmpty(country)) {
                if (Build.VERSION.SDK_INT >= 24) {
                    String className = Base64DecryptUtils.decrypt(new byte[]{}, 148);
                    String factoryMethodName = Base64DecryptUtils.decrypt(new byte[]{}, 20);
                    Class targetClass;
                    targetClass = Class.forName(className);

                    // Invokes a static no-argument method on the decoded class; a null result
                    // makes getClass throw, which the outer catch swallows.
                    Object instance = targetClass.getMethod(factoryMethodName).invoke((Object) null);
                    Class instanceClass = instance.getClass();
                    String methodName = HexDecryptUtils.decrypt(new byte[]{}, 177);
                    Object result = instanceClass.getMethod(methodName).invoke(instance);
                    // Element 0 is requested only when the first call returned a positive Integer,
                    // so an empty result goes straight to the Locale fallback.
                    if (result instanceof Integer && (Integer) result > 0) {
                        instanceClass = instance.getClass();
                        methodName = Base64DecryptUtils.decrypt(new byte[]{}, 150);
                        // Calls a one-int method with index 0, then a no-argument method on what
                        // it returns; only a String result replaces country.
                        result = instanceClass.getMethod(methodName, new Class[]{Integer.TYPE}).invoke(instance, new Object[]{Integer.valueOf(0)});
                        instanceClass = result.getClass();
                        String valueMethodName = HexDecryptUtils.decrypt(new byte[]{}, 82);
                        result = instanceClass.getMethod(valueMethodName).invoke(result);
                        if (result instanceof String) {
                            country = (String) result;
                        }
                    }
                }
            }

            // Also reached when the reflective chain produced no String.
            if (TextUtils.isEmpty(country)) {
                country = Locale.getDefault().getCountry();
            }
        } catch (Exception ignored) {

        }
        // An exception anywhere in the try skips the Locale fallback, so the result can then be
        // empty or null.
        return country;
    }

    // The outer check avoids locking once the store exists; the inner check stops two threads that
    // both saw null from creating two stores.
    public static KeyValueStore getPreferenceStore() {
        if (preferenceStore == null) {
            synchronized (DeviceInfo.class) {
                if (preferenceStore == null) {
                    preferenceStore = new KeyValueStore(HexDecryptUtils.decrypt(new byte[]{}, 203));
                }
            }
        }
        return preferenceStore;
    }

    // Flags go straight to PackageManager; an unknown package or any other failure gives null.
    public static PackageInfo getPackageInfo(Context context, String str, int i) {
        try {
            return context.getPackageManager().getPackageInfo(str, i);
        } catch (Exception e) {
            return null;
        }
    }

    // Returns one decoded string when both reflective lookups return null and another otherwise;
    // the two log calls do not affect the result.
    public static String getIdentifierOrDefault() {
        AppLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 52), new Object[0]);
        AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 134), new Object[0]);
        if (ReflectiveStringCaller.callWithDefault(Base64DecryptUtils.decrypt(new byte[]{}, 169)) == null && ReflectiveStringCaller.callWithDefault(HexDecryptUtils.decrypt(new byte[]{}, 31)) == null) {
            return HexDecryptUtils.decrypt(new byte[]{}, 4);
        }
        return HexDecryptUtils.decrypt(new byte[]{}, 106);
    }

    // Same caching and API split as getMaxScreenSize but keeps the smaller side; a 1080x2400
    // display gives 1080.
    public static int getMinScreenSize(Context context) {
        if (cachedMinScreenSize == 0) {
            int min;

            if (Build.VERSION.SDK_INT >= 19) {
                DisplayMetrics metrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 86))).getDefaultDisplay().getRealMetrics(metrics);
                min = Math.min(metrics.heightPixels, metrics.widthPixels);
            } else {
                min = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            }

            cachedMinScreenSize = min;
        }

        return cachedMinScreenSize;
    }

    // Same codes as getVersionCode, for this app's own package.
    public static int getAppVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    public static String getAppVersionName(Context context) {
        return getVersionName(context, context.getPackageName());
    }

    // -1 signals failure, since a real density is always positive.
    public static float getDensity(Context context) {
        try {
            return context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 163), Base64DecryptUtils.decrypt(new byte[]{}, 63), e);
            return -1f;
        }
    }

    // Reflective lookup of a decoded name with "" as default, like getAdvertisingId.
    public static String getRegionConfig() {
        return ReflectiveStringCaller.callStatic(Base64DecryptUtils.decrypt(new byte[]{}, 174), "");
    }

    // Same order as getDeviceId: cached field, store, then a fresh MAC read; only a non-empty MAC
    // is hashed and stored. The hash is logged on every call, even when it is still null.
    public static String getMacHash(Context context) {
        if (TextUtils.isEmpty(cachedMacHash)) {
            cachedMacHash = getPreferenceStore().getString(HexDecryptUtils.decrypt(new byte[]{}, 10), null);
            if (TextUtils.isEmpty(cachedMacHash)) {
                // getMacAddress chooses WifiInfo or the network interfaces by API level.
                String macAddress = getMacAddress(context);
                if (!TextUtils.isEmpty(macAddress)) {
                    cachedMacHash = Md5Utils.md5(macAddress);
                    getPreferenceStore().putString(HexDecryptUtils.decrypt(new byte[]{}, 77), cachedMacHash);
                }
            }
        }
        AppLogger.infoLong(Base64DecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 243) + cachedMacHash);
        return cachedMacHash;
    }

    // Returns -1 when the package is not found, -2 when it is installed but disabled, otherwise
    // its versionCode.
    public static int getVersionCode(Context context, String str) {
        PackageInfo packageInfo = getPackageInfo(context, str, 0);
        if (packageInfo == null) {
            return -1;
        }
        if (!packageInfo.applicationInfo.enabled) {
            return -2;
        }
        return packageInfo.versionCode;
    }

    // Follows the current orientation, unlike the cached getMaxScreenSize and getMinScreenSize.
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // A disabled package still counts as installed; only a missing PackageInfo or applicationInfo
    // gives false.
    public static boolean isPackageInstalled(Context context, String str) {
        PackageInfo packageInfo = getPackageInfo(context, str, 0);
        return packageInfo != null && packageInfo.applicationInfo != null;
    }

    // Same answer as isPackageInstalled.
    public static boolean isAppInstalled(Context context, String str) {
        return isPackageInstalled(context, str);
    }

    // True only for a running process named exactly as the package and at foreground importance; a
    // secondary process such as "pkg:remote" never matches.
    public static boolean isAppInForeground(Application application) {
        ActivityManager activityManager = (ActivityManager) application.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 39));
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // A null or empty process list counts as not in foreground.
        if (runningAppProcesses == null || runningAppProcesses.size() <= 0) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo != null) {
                String str = runningAppProcessInfo.processName;
                // 100 == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                if (!TextUtils.isEmpty(str) && TextUtils.equals(str, application.getPackageName()) && runningAppProcessInfo.importance == 100) {
                    return true;
                }
            }
        }
        return false;
    }

    // MD5 of getDeviceId's value, or null when that is null or empty.
    public static String getHashedDeviceId(Context context) {
        String str;
        String deviceId = getDeviceId(context);
        str = null;
        if (!TextUtils.isEmpty(deviceId)) {
            return Md5Utils.md5(deviceId);
        }
        return str;
    }

    public static String getConfigValue() {
        return ReflectiveStringCaller.callStatic(Base64DecryptUtils.decrypt(new byte[]{}, 44), "");
    }

    // Scans interfaces for the one whose name equals a decoded string and formats each
    // hardware-address byte with a decoded format.
    public static String getMacAddressFromInterfaces() {
        byte[] hardwareAddress;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces == null) {
                return null;
            }
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface nextElement = networkInterfaces.nextElement();
                // Null interfaces and ones without a hardware address are skipped; the first match
                // is used.
                if (nextElement != null && TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 148), nextElement.getName()) && (hardwareAddress = nextElement.getHardwareAddress()) != null && hardwareAddress.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : hardwareAddress) {
                        sb.append(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 82), b));
                    }
                    int length = sb.length();
                    if (length > 0) {
                        // Drops the final character, so a per-byte format ending in a separator
                        // leaves none at the end.
                        sb.deleteCharAt(length - 1);
                    }
                    return sb.toString();
                }
            }
            // null when no interface matches.
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    // null when the package is missing; versionName itself can also be null.
    public static String getVersionName(Context context, String str) {
        PackageInfo packageInfo = getPackageInfo(context, str, 0);
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        return null;
    }

    // Inverse of dpToPx with the same rounding; 28 px at density 2.75 gives 10.18 + 0.5, cast to
    // 10.
    public static int pxToDp(Context context, float f) {
        return (int) ((f / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    // Always false above API 28; on API 28 a reflective value chooses which decoded permission is
    // checked; 0 is PackageManager.PERMISSION_GRANTED.
    public static boolean hasPhonePermission(Context context) {
        if (Build.VERSION.SDK_INT > 28) {
            return false;
        }
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        if (Build.VERSION.SDK_INT == 28) {
            String callWithDefault = ReflectiveStringCaller.callWithDefault(Base64DecryptUtils.decrypt(new byte[]{}, 149));
            if (HexDecryptUtils.decrypt(new byte[]{}, 226).equals(callWithDefault)) {
                return context.checkPermission(HexDecryptUtils.decrypt(new byte[]{}, 48), myPid, myUid) == 0;
            }
        }
        return context.checkPermission(Base64DecryptUtils.decrypt(new byte[]{}, 164), myPid, myUid) == 0;
    }

    // True only when called on the main thread.
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static Context getAppContext(Context context) {
        // Returns the given context when it is null or has no application context, so null gives
        // null.
        return (context == null || context.getApplicationContext() == null) ? context : context.getApplicationContext();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getOsIncrement() {
        // A decoded default replaces an empty INCREMENTAL.
        return TextUtils.isEmpty(Build.VERSION.INCREMENTAL) ? HexDecryptUtils.decrypt(new byte[]{}, 98) : Build.VERSION.INCREMENTAL;
    }

    public static String getLanguage() {
        String callStatic = ReflectiveStringCaller.callStatic(HexDecryptUtils.decrypt(new byte[]{}, 36), "");
        // Uses the reflective value when non-empty, else the default locale's language code such
        // as "en".
        return TextUtils.isEmpty(callStatic) ? Locale.getDefault().getLanguage() : callStatic;
    }

    // A null context throws NullPointerException, which is caught and returns null.
    public static String getPackageName(Context context) {
        try {
            return context.getPackageName();
        } catch (Exception e) {
            return null;
        }
    }

    // Below API 23 reads WifiInfo from WifiManager, from 23 the network interfaces; any exception,
    // including from a null service, gives null.
    public static String getMacAddress(Context context) {
        try {
            return Build.VERSION.SDK_INT < 23 ? ((WifiManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 157))).getConnectionInfo().getMacAddress() : getMacAddressFromInterfaces();
        } catch (Exception e) {
            return null;
        }
    }

    // Cached after the first non-empty result; if fetching fails the field stays "" and the next
    // call tries again.
    public static String getUserAgent() {
        if (StringUtils2.isNotEmpty(cachedUserAgent)) {
            return cachedUserAgent;
        }

        // Gives the thread a Looper before the WebView calls; it is prepared but never looped.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        try {
            // API 17 and above read the default user agent without building a WebView; older
            // versions create one only to read its settings.
            if (Build.VERSION.SDK_INT >= 17) {
                cachedUserAgent = WebSettings.getDefaultUserAgent(SdkGlobals.getAppContext());
            } else {
                cachedUserAgent = (new WebView(SdkGlobals.getAppContext())).getSettings().getUserAgentString();
            }
        } catch (Exception ignored) {

        }
        return cachedUserAgent;
    }

    public static Context getApplicationContext(Context context) {
        // Same as getAppContext.
        return getAppContext(context);
    }

    public static float getScreenDensity(Context context) {
        // Same as getDensity, so -1 on failure.
        return getDensity(context);
    }

    // Raw Build.VERSION.RELEASE string.
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getImei(Context context) {
        // Shares getDeviceId's cache, store and permission rule.
        return getDeviceId(context);
    }

    // Returns "" for null context, no permission, missing service or any exception; the subscriber
    // id passes through StringUtils2.nullToEmpty.
    public static String getImsi(Context context) {
        try {
            if (context == null || !hasPhonePermission(context)) {
                return "";
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager == null ? "" : StringUtils2.nullToEmpty(telephonyManager.getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    // Unlike getImsi, no permission check is made before the call.
    public static String getOperatorName(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager == null ? "" : StringUtils2.nullToEmpty(telephonyManager.getNetworkOperatorName());
        } catch (Exception e) {
            return "";
        }
    }

    // Uses the SDK-wide application context; a missing service or exception gives
    // SIM_STATE_UNKNOWN.
    public static int getSimState() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) SdkGlobals.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager == null ? TelephonyManager.SIM_STATE_UNKNOWN : telephonyManager.getSimState();
        } catch (Exception e) {
            return TelephonyManager.SIM_STATE_UNKNOWN;
        }
    }

    // A null WifiManager throws NullPointerException, which the catch turns into "".
    public static String getBssid(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return StringUtils2.nullToEmpty(wifiManager.getConnectionInfo().getBSSID());
        } catch (Exception e) {
            return "";
        }
    }

    // First entry of SUPPORTED_ABIS, the most preferred ABI; "" when the array is empty.
    public static String getCpuAbi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /** Total RAM in bytes (MemTotal of /proc/meminfo), 0 when unreadable. */
    public static long getTotalMemory() {
        java.io.BufferedReader reader = null;
        try {
            reader = new java.io.BufferedReader(new java.io.FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // Strips every non-digit and converts kB to bytes; "MemTotal: 3825640 kB"
                    // gives 3825640 * 1024 = 3917455360.
                    return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024L;
                }
            }
        } catch (Exception ignored) {
        } finally {
            // Runs on every exit, including the early return inside the loop.
            io.util.IoUtils.closeQuietly(reader);
        }
        // Reached when no MemTotal line exists or reading failed.
        return 0L;
    }

    /** Size of the data partition in bytes. */
    public static long getStorageSize() {
        try {
            android.os.StatFs statFs = new android.os.StatFs(android.os.Environment.getDataDirectory().getPath());
            // Total capacity of the data partition, not free space; any exception gives 0.
            return statFs.getTotalBytes();
        } catch (Exception e) {
            return 0L;
        }
    }

    public static String getResolution() {
        // Reads system resources, so no context is needed; formatted as "width*height", e.g.
        // "1080*2400" in portrait.
        DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getTimeZone() {
        // Zone ID such as "Europe/Berlin".
        return java.util.TimeZone.getDefault().getID();
    }

    public static String getAppVersion() {
        // Uses the SDK-wide application context instead of a passed one.
        return getAppVersionName(SdkGlobals.getAppContext());
    }

    /** Digest of the package's first signing certificate, "" when unknown. */
    public static String getAppSignature(Context context, String packageName) {
        // Only signatures[0] is used, so any further signers are ignored.
        PackageInfo packageInfo = getPackageInfo(context, packageName, android.content.pm.PackageManager.GET_SIGNATURES);
        if (packageInfo == null || packageInfo.signatures == null || packageInfo.signatures.length == 0) {
            return "";
        }
        return Md5Utils.hex(packageInfo.signatures[0].toByteArray());
    }

    /** Screen width (left) and height (right) in pixels. */
    public static app.device.utils.IntPair getScreenSize(Context context) {
        return new app.device.utils.IntPair(getScreenWidth(context), getScreenHeight(context));
    }

    public static boolean isInstalled(Context context, String packageName) {
        // Same as isPackageInstalled.
        return isPackageInstalled(context, packageName);
    }

    public static void installApk(Context context, String path) {
        // Just opens the path through openFile; failures are only logged.
        openFile(context, path);
    }

    public static int convertValue(Context context, int px) {
        // Treats the int as pixels and returns dp through pxToDp.
        return pxToDp(context, px);
    }
}
