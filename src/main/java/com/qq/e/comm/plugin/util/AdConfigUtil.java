/*
 * Helper routines for ad responses: they unpack a server JSON reply into the ad array for one
 * position id, classify ad objects by integer type fields, and decide per ad whether an install
 * action applies by comparing the package's local install state with the ad's install-action
 * field. filterAdObjects is the main path: each ad either goes into the returned list or is queued
 * into one ApkInstallBatch and reported, and that batch is flushed once after the loop. The
 * deadline and cache helpers work on the SystemClock.elapsedRealtime base, the same clock
 * isTimeExpired compares against. The permission check result is cached in a static field shared
 * across threads.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdInfo;
import com.qq.e.comm.plugin.ad.AdPattern;
import com.qq.e.comm.plugin.ad.ApkInstallBatch;
import com.qq.e.comm.plugin.apkmanager.download.ApkDownloadManager;
import com.qq.e.comm.plugin.config.AdConfigManager;
import com.qq.e.comm.plugin.core.PluginContext;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.AdReportInfo;
import com.qq.e.comm.plugin.report.ReportHelper;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.stat.AdEventReporter;
import com.qq.e.comm.plugin.stat.PosIdUtil;
import com.qq.e.comm.util.GDTLogger;

import app.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigUtil {

    /**
     * Cached result of hasRequiredPermission: null means not yet computed. It is volatile so the
     * double-checked lock publishes the value to other threads, and nothing in this class resets
     * it once it is set.
     */
    public static volatile Boolean requiredPermissionGranted;

    /**
     * Maps the item's deadline onto the elapsedRealtime base. Only a set deadline that is not
     * later than the current wall-clock time is used; a null item, a missing deadline or a future
     * deadline yields the current elapsed time.
     */
    public static long getDeadlineElapsed(AdItem adItem) {
        if (adItem != null) {
            long deadline = adItem.getDeadline();
            if (adItem.hasDeadline() && deadline <= System.currentTimeMillis()) {
                // 大于约5年毫秒数的值按绝对时间处理，换算到elapsed时间基准
                if (deadline >= 3600L * 24 * 365 * 5 * 1000) {
                    return deadline - System.currentTimeMillis() + SystemClock.elapsedRealtime();
                } else if (deadline <= SystemClock.elapsedRealtime()) {
                    return deadline;
                }
            }
        }
        return SystemClock.elapsedRealtime();
    }

    /**
     * Returns the ad array paired with (error code, stage code). Stage codes 2001 to 2005 name the
     * check that failed and 2000/2000 means success. Each failure is reported through
     * AdEventReporter before a null array is returned. Only stage 2004 passes the server's
     * per-position code outward; the empty-array case reports 5025 but returns 5004.
     */
    public static Pair<JSONArray, Pair<Integer, Integer>> parseAdDataArray(JSONObject jsonObject, String posId, AdReportInfo adReportInfo, boolean isV) {
        int err_code = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 227));
        if (err_code != 0) {
            // 错误码非0
            AdEventReporter.reportError(adReportInfo, err_code, isV);
            return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(5004, 2001));
        }

        JSONObject adDataJson = jsonObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 210));
        if (adDataJson == null) {
            // 数据为空
            AdEventReporter.reportError(adReportInfo, 5004, isV);
            return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(5004, 2002));
        }
        // key 应该是 posId
        JSONObject posIdAdDataJson = adDataJson.optJSONObject(posId);
        if (posIdAdDataJson == null) {
            // 数据为空
            AdEventReporter.reportError(adReportInfo, 5004, isV);
            return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(5004, 2003));
        }
        err_code = posIdAdDataJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 170));
        if (err_code != 0) {
            // 错误码非0
            AdEventReporter.reportError(adReportInfo, err_code, isV);
            return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(err_code, 2004));
        }

        JSONArray adDataArray = posIdAdDataJson.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 62));
        // An array that is present but has zero entries also counts as a failure.
        if (adDataArray == null || adDataArray.length() <= 0) {
            // 数据为空
            AdEventReporter.reportError(adReportInfo, 5025, isV);// 无广告返回
            return new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(5004, 2005));
        }

        // 成功返回
        return new Pair<JSONArray, Pair<Integer, Integer>>(adDataArray, new Pair<Integer, Integer>(2000, 2000));
    }

    public static boolean isType1000Json(JSONObject adDataJson) {
        // optInt yields 0 for a missing field, so an object without the field is never type 1000.
        if (adDataJson == null) {
            return false;
        }

        return adDataJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 14)) == 1000;
    }

    public static boolean isSpecialType25(JSONObject adDataJson) {
        if (adDataJson == null) {
            return false;
        }

        // As with the other type checks, a null object or an absent field gives false.
        return adDataJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 20)) == 25;
    }

    @Deprecated
    public static boolean isSpecialJson(JSONObject adDataJson) {
        // A null object gives false, because both helpers check for null first.
        return isType46Json(adDataJson) || isType3Json(adDataJson);
    }

    @Deprecated
    public static boolean isType3Json(JSONObject adDataJson) {
        if (adDataJson == null) {
            return false;
        } else {
            return isType3(adDataJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 81)));
        }
    }

    @Deprecated
    public static boolean isType46Json(JSONObject adDataJson) {
        if (adDataJson == null) {
            return false;
        } else {
            return isType46(adDataJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 93)));
        }
    }

    public static int getSchemaVersion() {
        // Always returns the constant 1.
        return 1;
    }

    /**
     * 根据安装状态和安装动作字段返回0、1或2
     */
    public static int getInstallAction(Context context, JSONObject adDataJson) {
        // adDataJson must be non-null, since the lookup below calls optJSONObject on it directly.
        // The package to test comes from the first case that matches, in this order: app ad, type
        // 25, then type 1000 with a package name. The result is 2 when the package is installed
        // and the action is 1, and 1 when it is not installed and the action is 2. Every other
        // combination, including ads that match none of the cases, returns 0.
        boolean appAd = AdJsonParser.isAppAd(adDataJson);
        boolean specialType25Json = isSpecialType25(adDataJson);
        boolean isType1000Json = isType1000Json(adDataJson);
        JSONObject extDataJo = adDataJson.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 8));
        String pkgName = null;
        if (extDataJo != null) {
            pkgName = extDataJo.optString(HexDecryptUtils.decrypt(new byte[]{}, 231));
        }

        // Type 1000 alone is not enough; the nested object must also supply a non-empty package
        // name.
        boolean useExtParams = isType1000Json && !TextUtils.isEmpty(pkgName);

        if (appAd || specialType25Json || useExtParams) {
            String pkg = null;
            boolean isInstalled = false;
            if (appAd) {
                pkg = AdJsonParser.getLandingPageUrl(adDataJson);
            } else if (specialType25Json) {
                pkg = Base64DecryptUtils.decrypt(new byte[]{}, 226);
            } else if (useExtParams) {
                pkg = pkgName;
            }
            isInstalled = DeviceInfo.isPackageInstalled(context, pkg);

            int installAction = adDataJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 96));
            if (isInstalled && installAction == 1) {
                return 2;
            }
            if (!isInstalled && installAction == 2) {
                return 1;
            }
        }

        return 0;
    }

    public static boolean isType1000Ad(AdItem adItem) {
        // Despite the name, this compares the item's subtype with 46 through isType46.
        if (adItem == null) {
            return false;
        }
        return isType46(adItem.getSubType());
    }

    public static boolean isSpecialAd(AdItem adItem) {
        if (adItem == null) {
            return false;
        } else {
            // True when the item's adType equals 3.
            return isType3(adItem.getAdType());
        }
    }

    public static boolean isSpecialType25Ad(AdItem adItem) {
        // True when either the subtype-46 check or the adType-3 check holds for a non-null item.
        return adItem != null && (isType1000Ad(adItem) || isSpecialAd(adItem));
    }

    public static boolean isType46(int pattern) {
        return pattern == 46;
    }

    public static boolean isType3(int pattern) {
        return pattern == 3;
    }

    public static boolean isType30(JSONObject adDataJson) {
        if (adDataJson == null) {
            return false;
        }

        return adDataJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 5)) == 30;
    }

    public static boolean isTimeExpired(long time) {
        // time is on the elapsedRealtime base, and a value of zero or less never counts as
        // expired.
        long now = SystemClock.elapsedRealtime();
        if (now > time && time > 0) {
            long diff = now - time;
            // Logs the gap split into hours, minutes and seconds. For example, a diff of 3,725,000
            // ms logs 1 h, 2 min, 5 s.
            GDTLogger.e(String.format(HexDecryptUtils.decrypt(new byte[]{}, 197), now,
                    time, diff / (1000 * 60 * 60), diff / (1000 * 60) % 60, diff / 1000 % 60));
            return true;
        }
        return false;
    }


    public static List<JSONObject> filterAdObjects(JSONArray arr, AdInfo adInfo, String posId) {
        // Passes null for the flag array, so no per-index flags are recorded.
        return filterAdObjects(arr, adInfo, posId, null);
    }

    public static List<JSONObject> filterAdObjects(JSONArray arr, AdInfo adInfo, String posId, boolean[] tobeInstallFlagArray) {
        List<JSONObject> result = new ArrayList<JSONObject>();

        JSONArray traceIdArray = new JSONArray();

        if (arr != null) {
            // When a flag array is supplied, its length must match the input. On a mismatch the
            // method returns an empty list without classifying, batching or reporting anything.
            if (tobeInstallFlagArray != null && arr.length() != tobeInstallFlagArray.length) {
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 97));
                return result;
            }
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 189) + arr.length(), new Object[0]);
            ApkInstallBatch batch = new ApkInstallBatch();
            // From here on adInfo must be non-null, because its pattern is read after the loop
            // even if no ad is batched.
            Context context = PluginContext.getInstance().getContext();

            // A positive value for this setting brings type-30 ads into the install check as well.
            boolean disableSendToClient = PluginContext.getInstance().getSettings().
                    getInt(HexDecryptUtils.decrypt(new byte[]{}, 105), 0) > 0;

            for (int i = 0; i < arr.length(); i++) {
                JSONObject adObject = arr.optJSONObject(i);

                boolean appAd = AdJsonParser.isAppAd(adObject);
                boolean specialType25Json = isSpecialType25(adObject);
                boolean isType1000Json = isType1000Json(adObject);
                boolean isType30Json = isType30(adObject);

                boolean shouldProcessInstallFeture = appAd || specialType25Json || isType1000Json || (disableSendToClient && isType30Json);
                // Ads that match none of the classes are kept as they are, with flag false.
                if (!shouldProcessInstallFeture) {
                    result.add(adObject);
                    if (tobeInstallFlagArray != null) {
                        tobeInstallFlagArray[i] = false;
                    }
                    continue;
                }

                String pkg = null;
                boolean isInstalled = false;
                if (appAd) {
                    pkg = AdJsonParser.getLandingPageUrl(adObject);
                } else if (specialType25Json) {
                    pkg = Base64DecryptUtils.decrypt(new byte[]{}, 11);
                } else {
                    JSONObject extDataJo = adObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 151));
                    if (extDataJo != null) {
                        pkg = extDataJo.optString(Base64DecryptUtils.decrypt(new byte[]{}, 10));
                    }
                    if (TextUtils.isEmpty(pkg)) {
                        result.add(adObject);
                        if (tobeInstallFlagArray != null) {
                            tobeInstallFlagArray[i] = false;
                        }
                        continue;
                    }
                }
                isInstalled = DeviceInfo.isPackageInstalled(context, pkg);

                int installAction = adObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 218));

                boolean toBeInstall = false;

                try {
                    // This is the same decision as getInstallAction. Installed with action 1 is
                    // queued with code 2, and not installed with action 2 is queued with code 1;
                    // both are left out of the result. Any other action keeps the ad in the
                    // result, in input order.
                    if (isInstalled && installAction == 1) {
                        batch.add(adObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 22)), 2);
                        toBeInstall = true;
                    } else if (!isInstalled && installAction == 2) {
                        batch.add(adObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 166)), 1);
                        toBeInstall = true;
                    } else {
                        result.add(adObject);
                    }
                    if (tobeInstallFlagArray != null) {
                        tobeInstallFlagArray[i] = toBeInstall;
                    }

                    if (!toBeInstall) {
                        continue;
                    }

                    // Only ads removed from the result reach this point. Each gets an install-time
                    // record, a params object appended to traceIdArray, and report 100202 carrying
                    // the install action.
                    InstallTimeReporter.reportInstallWithCurrentTime(context, pkg, adInfo, posId);
                    ReportParams params = new ReportParams();
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 162), pkg);
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 54), System.currentTimeMillis() + "");
                    params.put(Base64DecryptUtils.decrypt(new byte[]{65, 109, 119, 102, 97, 119, 112, 109, 67, 108, 85, 109, 85,
                            106, 78, 72, 77, 107, 69, 61, 10}, 107), isInstalled ? HexDecryptUtils.decrypt(new byte[]{}, 95)
                            : HexDecryptUtils.decrypt(new byte[]{}, 91));
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 202), posId);
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 123), PosIdUtil.getPosId(adInfo));
                    traceIdArray.put(params);

                    AdReportInfo reportInfo = new AdReportInfo();
                    reportInfo.setPosId(adInfo.getPosId());
                    reportInfo.setPattern(adInfo.getPattern());
                    reportInfo.setAdId(adObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 238)));
                    reportInfo.setAdJson(adObject);

                    ReportHelper.report(100202, reportInfo, Integer.valueOf(installAction), params);

                    if (adInfo.getPattern() != null) {
                        // This second report is sent only when adInfo has a pattern, and it
                        // carries that pattern's code.
                        ReportHelper.report(100212, reportInfo, Integer.valueOf(adInfo.getPattern().getCode()), params);
                    }
                } catch (Exception e) {
                    // An exception while handling one ad is logged and the loop moves on. Steps
                    // already done for that ad, such as setting its flag, are not undone.
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 239) + e.getMessage(), new Object[0]);
                }
            }

            int size = result.size();
            // For splash, every kept ad after the first whose field is empty is also queued with
            // code 3. These ads stay in the result, and the first kept ad is never queued here.
            if (adInfo.getPattern() == AdPattern.SPLASH && size > 1) {
                for (int i = 1; i < size; i++) {
                    JSONObject adObject = result.get(i);
                    if (TextUtils.isEmpty(adObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 80)))) {
                        batch.add(adObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 79)), 3);
                    }
                }
            }
            // Flushed once, so a single batch covers the whole array.
            batch.flush();
        }
        if (arr != null && arr.length() > 0) {
            // When the input had ads but every one was filtered out, report 100222 is sent with
            // traceIdArray, which lists the params of the removed ads. This needs a non-null
            // pattern.
            if (result.size() == 0 && adInfo.getPattern() != null) {
                ReportParams params = new ReportParams();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 154), traceIdArray);
                ReportHelper.reportEmpty(100222, new AdReportInfo().setPosId(adInfo.getPosId()), Integer.valueOf(adInfo.getPattern().getCode()),
                        params);
            }

        }
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 232) + result.size(), new Object[0]);
        return result;
    }

    public static long getCacheTimeMillis(AdItem adItem) {
        // Expiry is the elapsed-based deadline plus a number of minutes. For example, a
        // cacheMinutes value of 30 gives deadline + 1,800,000 ms. adItem must be non-null, and
        // when cacheMinutes is zero or less its pattern must be non-null too, because the switch
        // reads it.
        long deadline = getDeadlineElapsed(adItem);
        if (adItem.getCacheMinutes() > 0) {
            return deadline + adItem.getCacheMinutes() * 60 * 1000L;
        } else {
            String configKey = null;
            switch (adItem.getPattern()) {
                case SPLASH:
                    configKey = Base64DecryptUtils.decrypt(new byte[]{}, 164);
                    break;
                case REWARDVIDEOAD:
                case REWARDVIDEOAD2:
                    configKey = Base64DecryptUtils.decrypt(new byte[]{}, 249);
                    break;
                case UNIFIED_INTERSTITIAL_FULLSCREEN:
                case INTERSTITIAL3_FULL:
                    configKey = HexDecryptUtils.decrypt(new byte[]{}, 168);
                    break;
                case UNIFIED_INTERSTITIAL:
                case INTERSTITIAL3:
                    configKey = HexDecryptUtils.decrypt(new byte[]{}, 82);
                    break;
                case UNIFIED_BANNER:
                case Banner2:
                    configKey = HexDecryptUtils.decrypt(new byte[]{}, 85);
                    break;
                case NATIVEUNIFIEDAD:
                case NATIVEEXPRESSAD:
                case EXPRESS2:
                    configKey = HexDecryptUtils.decrypt(new byte[]{}, 98);
                    break;
                default:
                    configKey = "";
                    break;
            }
            // The default is 1560 minutes, which is 26 hours. It is kept when the configured value
            // is zero or less.
            int auditExp = 1560;// 默认分钟数
            int serverExp = PluginContext.getInstance().getSettings().getConfigInt(adItem.getPosId(), configKey, auditExp);
            // 不超过10000时直接作为分钟数
            if (serverExp > 0 && serverExp <= 10000) {
                auditExp = serverExp;
            } // 超过10000时再查询对应配置
            else if (serverExp > 10000) {
                // A value above 10000 is not used as minutes. It is passed as a string with the
                // item's config key to a second lookup, whose default is again 1560.
                auditExp = AdConfigManager.getInstance().getConfigValue(adItem.getConfigKey(), String.valueOf(serverExp), 1560);
            }
            return deadline + auditExp * 60 * 1000L;
        }
    }

    /*
     * 需要下载且下载状态为1时返回true
     */
    public static boolean isApkDownloaded(Context ctx, AdItem adItem) {
        // True only when the item needs a download and the download manager reports status 1 for
        // its package. getApkInfo must be non-null for such items.
        if (adItem.isNeedDownload()) {
            String packageName = adItem.getApkInfo().getPackageName();
            if (ApkDownloadManager.getInstance().getDownloadStatus(ctx, packageName) == 1) {
                return true;
            }
        }

        return false;
    }

    public static void storeDeviceInfo(JSONObject adDataJson, Context context) throws JSONException {
        // Does nothing when the JSON is null or the checked field is empty.
        if (adDataJson == null || TextUtils.isEmpty(adDataJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 58)))) {
            return;
        }
        // The value is stored only when a context is given and the settings flag equals exactly 1.
        if (context != null && PluginContext.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 79), 0) == 1) {
            String nowTime = adDataJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 138));
            SharedPrefsHelper.putString2(HexDecryptUtils.decrypt(new byte[]{}, 191), nowTime);
        }
    }

    public static String getStoredString(Context context) {
        String controString = null;
        // Returns null, not an empty string, when the context is null or the flag is not 1.
        // Otherwise it returns the stored value, with an empty-string default.
        if (context != null && PluginContext.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 180), 0) == 1) {
            controString = SharedPrefsHelper.getString2(Base64DecryptUtils.decrypt(new byte[]{}, 249), "");
        }
        return controString;
    }

    public static boolean hasRequiredPermission(Context context) {
        // A null context returns false without caching anything.
        if (context == null) {
            return false;
        }
        if (requiredPermissionGranted == null) {
            synchronized (AdConfigUtil.class) {
                if (requiredPermissionGranted == null) {
                    // Set to false before the lookup, so every early return or missing-package
                    // path leaves false cached for good.
                    requiredPermissionGranted = false;
                    String packageName = context.getPackageName();
                    try {
                        PackageInfo packageInfo = context.getPackageManager().
                                getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);// PackageManager.GET_PERMISSIONS = 4096
                        // This inspects the permissions the manifest requests, not whether they
                        // were granted at runtime.
                        String[] requestedPermissions = packageInfo.requestedPermissions;// 用户希望APP安装后被赋予的权限。
                        if (requestedPermissions == null) {
                            // Returns the cached false from inside the lock when the package
                            // requests no permissions.
                            return requiredPermissionGranted;
                        }
                        for (String permission : requestedPermissions) {
                            if (HexDecryptUtils.decrypt(new byte[]{}, 205).equals(permission)) {
                                requiredPermissionGranted = true;
                                break;
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // 查不到包信息时保持false
                    }
                }
            }
        }
        return requiredPermissionGranted;
    }

    public static void reportPackageVisibilityIssue(Context context) {
        // Does nothing for a null context.
        if (context == null) {
            return;
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int targetVersion = applicationInfo.targetSdkVersion;
        // Reports only when both the device and the app's target SDK are at API level 30 or higher
        // and the permission check fails. It logs and sends report 1130005 each time it is called,
        // since only the permission result is cached.
        if (Build.VERSION.SDK_INT >= 30 && targetVersion >= 30 && !AdConfigUtil.hasRequiredPermission(context)) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 121), new Object[0]);
            ReportHelper.report(1130005, null);
        }
    }

}
