/*
 * Builds JSON objects that describe an app and the device: an app section holding the version,
 * package name and signature, a hardware section, and an extended section with locale, network and
 * identifier values. The static builders share no state, and each call returns a new JSONObject.
 * AdEnvironment.isFeatureEnabled() decides which extra entries the hardware and extended builders
 * add. Each builder catches any exception from a lookup or put, logs it, and returns the object
 * filled up to the entry that failed.
 */
package device.info;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.clientinfo.AdvertisingIdHelper;

import ads.util.AppLogger;
import ads.util.UuidUtils;
import ads.util.AdEnvironment;
import ads.util.SdkGlobals;
import app.device.DeviceInfo;
import app.ad.helper.bitmap.NetworkUtils;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 应用信息构建工具类
 */
public final class DeviceInfoHelper {

    /**
     * Passes the context's own package name, so the signature in the result belongs to the running
     * app. A null context yields null rather than an empty object.
     */
    public static JSONObject getAppInfo(Context context) {
        if (context == null) {
            return null;
        }
        return getAppInfo(context, context.getPackageName());
    }

    /**
     * Entries are put in a fixed order, and an exception stops all later ones. Storage size and
     * resolution come last, so they are the first to be lost. The density is cast to int, which
     * drops any fraction: 2.75 becomes 2.
     */
    public static JSONObject getHardwareInfo(Context context) {
        JSONObject result = new JSONObject();
        try {
            result.put(Base64DecryptUtils.decrypt(new byte[]{}, 245), DeviceInfo.getDeviceId(context));
            result.put(HexDecryptUtils.decrypt(new byte[]{}, 103), DeviceInfo.getMacAddress(context));
            result.put(HexDecryptUtils.decrypt(new byte[]{}, 235), (int) DeviceInfo.getScreenDensity(context));
            result.put(HexDecryptUtils.decrypt(new byte[]{}, 115), Build.MODEL);
            result.put(HexDecryptUtils.decrypt(new byte[]{}, 90), Build.DEVICE);
            result.put(Base64DecryptUtils.decrypt(new byte[]{}, 198), DeviceInfo.getOperatorName(context));
            result.put(Base64DecryptUtils.decrypt(new byte[]{}, 175), DeviceInfo.getCpuAbi());
            result.put(Base64DecryptUtils.decrypt(new byte[]{}, 190), DeviceInfo.getTotalMemory());
            result.put(Base64DecryptUtils.decrypt(new byte[]{}, 237), AdEnvironment.getEnvironmentName());
            // Lower-casing with Locale.US keeps the value independent of the device's default
            // locale, such as the Turkish dotless i.
            result.put(HexDecryptUtils.decrypt(new byte[]{}, 45), Build.MANUFACTURER.toLowerCase(Locale.US));
            result.put(HexDecryptUtils.decrypt(new byte[]{}, 91), AdEnvironment.isFeatureEnabled());
            result.put(Base64DecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 37));
            // The same flag written above is read again here and decides whether storage size and
            // resolution are added.
            if (AdEnvironment.isFeatureEnabled()) {
                result.put(Base64DecryptUtils.decrypt(new byte[]{}, 223), DeviceInfo.getStorageSize());
                result.put(Base64DecryptUtils.decrypt(new byte[]{}, 18), DeviceInfo.getResolution());
            }
        } catch (Exception e) {
            // Failures are only logged. The caller still gets the partly filled object, never
            // null.
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 253), e);
        }
        return result;
    }

    /**
     * The flag splits the identifier entries into two sets. When it is set, an advertising ID and
     * a reflected flag are added. Otherwise IMEI, IMSI, BSSID, network name and three more
     * identity values are added instead.
     */
    public static JSONObject getExtendedInfo(Context context) {
        JSONObject result = new JSONObject();
        try {
            result.put(Base64DecryptUtils.decrypt(new byte[]{}, 146), DeviceInfo.getOsVersion());
            result.put(HexDecryptUtils.decrypt(new byte[]{}, 73), DeviceInfo.getLanguage());
            result.put(Base64DecryptUtils.decrypt(new byte[]{}, 45), DeviceInfo.getTimeZone());
            result.put(HexDecryptUtils.decrypt(new byte[]{}, 160), DeviceInfo.getCountry());
            result.put(HexDecryptUtils.decrypt(new byte[]{}, 247), NetworkUtils.getNetworkType3(context));
            result.put(Base64DecryptUtils.decrypt(new byte[]{}, 25), NetworkUtils.getNetStateName(context));
            result.put(HexDecryptUtils.decrypt(new byte[]{}, 226), NetworkUtils.getOperatorCode(context));
            // A new id is drawn on every call, so this entry is not stable across results.
            result.put(Base64DecryptUtils.decrypt(new byte[]{}, 7), UuidUtils.randomId());
            result.put(HexDecryptUtils.decrypt(new byte[]{}, 65), SdkGlobals.isStatisticsEnabled());
            if (AdEnvironment.isFeatureEnabled()) {
                result.put(Base64DecryptUtils.decrypt(new byte[]{}, 143), AdvertisingIdHelper.d().c());
                result.put(Base64DecryptUtils.decrypt(new byte[]{}, 244), AdEnvironment.isReflectedFlagEnabled(context));
            } else {
                result.put(HexDecryptUtils.decrypt(new byte[]{}, 192), DeviceInfo.getImei(context));
                result.put(HexDecryptUtils.decrypt(new byte[]{}, 148), DeviceInfo.getImsi(context));
                result.put(Base64DecryptUtils.decrypt(new byte[]{}, 86), AdEnvironment.getReflectedString(context));
                result.put(HexDecryptUtils.decrypt(new byte[]{}, 108), DeviceInfo.getBssid(context));
                result.put(Base64DecryptUtils.decrypt(new byte[]{}, 223), NetworkUtils.getNetworkName());
                result.put(HexDecryptUtils.decrypt(new byte[]{}, 55), AdEnvironment.getDeviceIdentity(context));
                result.put(Base64DecryptUtils.decrypt(new byte[]{}, 74), AdEnvironment.getAdvertisingId(context));
                result.put(HexDecryptUtils.decrypt(new byte[]{}, 80), AdEnvironment.getFallbackIdentity(context));
            }
            // Sits after the branch so SIM state appears in both cases, unless an earlier put
            // threw.
            result.put(HexDecryptUtils.decrypt(new byte[]{}, 180), DeviceInfo.getSimState());
        } catch (Exception e) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 33), e);
        }
        return result;
    }

    /**
     * Returns null for a null context or a null or empty package name. The version comes from
     * DeviceInfo.getAppVersion() without pkgname, so it is not looked up for the given package,
     * while the signature is.
     */
    public static JSONObject getAppInfo(Context context, String pkgname) {
        if (context == null || TextUtils.isEmpty(pkgname)) {
            return null;
        }
        JSONObject result = new JSONObject();
        try {
            result.put(HexDecryptUtils.decrypt(new byte[]{}, 90), DeviceInfo.getAppVersion());
            result.put(HexDecryptUtils.decrypt(new byte[]{}, 136), pkgname);
            result.put(HexDecryptUtils.decrypt(new byte[]{}, 207), DeviceInfo.getAppSignature(context, pkgname));
        } catch (Exception e) {
            // As in the other builders, an exception is logged and the object filled so far is
            // returned.
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 173), e);
        }
        return result;
    }
}
