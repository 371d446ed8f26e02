/*
 * Collects device identifiers and hardware facts: IMEI, MEID, IMSI and serial read through
 * TelephonyManager and reflected system accessors, plus advertising and OAID ids, system
 * properties, region, screen size and storage size. Most getters keep their first non-empty result
 * in a static field and return "" rather than null when nothing is found, and each hashed form
 * applies a HashUtils routine to the cached raw value. Reflected Method handles are resolved once
 * in the static initializer, and the lookups that use them check for null first. The IMEI path
 * runs getImeiList at most once per process (when permission is held), which fills primaryImei and
 * secondaryImei for the single-value getters. SignatureChecker and GAIDClient are nested helpers
 * for the region and signature checks and for binding the advertising-id service.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config2.HashUtils;
import com.xiaomi.onetrack.event.ContextHolder;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DeviceUtil {
    /**
     * Memoized digests of the raw ids; each is filled on the first call that finds a non-empty
     * source and is never cleared afterwards.
     */
    private static String cachedImeiHash;
    private static String cachedSecondaryImeiHash;
    private static String cachedMeidHash;
    private static String reservedCache;
    private static String cachedSerialHash;
    /**
     * Boxed so that null means "not checked yet"; checkSignature fills it once, and after that
     * both true and false are final.
     */
    private static Boolean signatureMatched;
    /**
     * Cached by getRegionTag only for its first two outcomes, so the fallback branch is
     * re-evaluated on every call.
     */
    private static String regionTag;
    /**
     * Set once getImeiList has run its lookup with permission, even when that lookup found
     * nothing, so the reflective calls are never repeated in this process.
     */
    private static volatile boolean imeiLookedUp;
    /**
     * Exact length accepted for an IMEI, and also the upper length bound for an IMSI in
     * isValidImsi.
     */
    public static final int MAX_IMEI_LENGTH = 15;
    /**
     * Used as the lower length bound for an IMSI in isValidImsi, despite the name.
     */
    public static final int MIN_SERIAL_LENGTH = 6;
    private static final String PLACEHOLDER = null;
    private static final String ALT_PLACEHOLDER = null;
    private static final int IMEI_LENGTH = 15;
    /**
     * Exact length isValidMeid accepts; an IMEI must be one digit longer.
     */
    private static final int MEID_LENGTH = 14;

    /**
     * Smallest entry of the sorted IMEI list, written only by getImeiList; volatile so a value set
     * on one thread is seen by readers on others.
     */
    private static volatile String primaryImei = null;
    /**
     * Second entry of the sorted IMEI list; stays null on single-slot devices, so getSecondaryImei
     * returns "".
     */
    private static volatile String secondaryImei;
    /**
     * First entry of the sorted MEID list, or the single fallback value, written only by
     * getMeidList and read by getPrimaryImei.
     */
    private static String cachedMeid;
    private static String cachedRomName;
    private static String cachedSerial;
    private static String cachedProviderType;
    private static String cachedGaid;
    private static String cachedEncodedImei;
    private static String cachedEncodedSecondaryImei;
    private static String cachedEncodedMeid;
    private static String cachedEncodedSerial;
    private static String cachedImeiDigest;
    private static String cachedSecondaryImeiDigest;
    /**
     * Result of the one-time IMEI lookup; may be null or empty, and the later early return in
     * getImeiList hands it back as it is.
     */
    private static List<String> cachedImeiList;
    /**
     * Static accessor taking a String key, invoked with a null receiver by readSystemProperty;
     * null when it could not be resolved.
     */
    private static Method systemPropertyGetter;
    /**
     * Receiver for imeiListMethod, meidListMethod and slotImeiMethod, obtained from a static
     * no-argument factory in the static initializer.
     */
    private static Object telephonyService;
    private static Method imeiListMethod;
    private static Method meidListMethod;
    private static Method slotImeiMethod;
    /**
     * Per-slot accessor taking an int slot index, invoked on a TelephonyManager; resolved only on
     * API 21 and later.
     */
    private static Method imeiBySlotMethod;
    private static final String RESERVED_VALUE;

    // Resolves the reflective accessors once; failures are only logged.
    static {
        // Each lookup group sits in its own try so that a missing class or method disables only
        // that group; inside the second group a failure leaves every later handle in that group
        // null.
        try {
            systemPropertyGetter = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 63))
                    .getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 147), String.class);
        } catch (Throwable e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 217),
                    HexDecryptUtils.decrypt(new byte[]{}, 212) + e.getMessage());
        }
        try {
            Class<?> serviceClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 188));
            // The factory is static, hence invoke(null); a null result here makes every later call
            // through the service handles fail and be caught where it is used.
            telephonyService = serviceClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{117, 78, 50, 112, 55, 89, 106, 117, 106, 47, 113, 87, 52, 103, 61, 61, 10}, 223)).invoke(null);
            imeiListMethod = serviceClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 2));
            meidListMethod = serviceClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 117));
            slotImeiMethod = serviceClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 47), int.class);
        } catch (Throwable e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 165),
                    Base64DecryptUtils.decrypt(new byte[]{}, 145) + e.getMessage());
        }
        try {
            // imeiBySlotMethod is only resolved where getImeiListByLollipop can run; below API 21
            // it stays null and that path returns null.
            if (Build.VERSION.SDK_INT >= 21) {
                imeiBySlotMethod = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 58))
                        .getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 181), int.class);
            }
        } catch (Throwable e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 232),
                    HexDecryptUtils.decrypt(new byte[]{}, 110) + e.getMessage());
        }
        RESERVED_VALUE = Base64DecryptUtils.decrypt(new byte[]{}, 68);
    }

    /**
     * Returns the region string from SignatureChecker.getSystemRegion, caching only a non-empty
     * answer, so an empty result is looked up again on the next call.
     */
    public static String getRomName(Context context) {
        if (!TextUtils.isEmpty(cachedRomName)) {
            return cachedRomName;
        } else {
            String systemRegion = SignatureChecker.getSystemRegion(context);
            if (!TextUtils.isEmpty(systemRegion)) {
                cachedRomName = systemRegion;
                return systemRegion;
            } else {
                return "";
            }
        }
    }

    /**
     * Memoizes getSerialNumber; getSerialNumber also writes cachedSerial itself, so either call
     * fills the cache.
     */
    public static String getCachedSerial(Context context) {
        if (!TextUtils.isEmpty(cachedSerial)) {
            return cachedSerial;
        } else {
            String serialNumber = getSerialNumber(context);
            if (!TextUtils.isEmpty(serialNumber)) {
                cachedSerial = serialNumber;
                return serialNumber;
            } else {
                return "";
            }
        }
    }

    /**
     * Hex digest of the cached serial, computed once; "" when no serial is available, and in that
     * case nothing is cached, so a later call retries.
     */
    public static String getEncodedSerial(Context context) {
        if (!TextUtils.isEmpty(cachedEncodedSerial)) {
            return cachedEncodedSerial;
        } else {
            String serial = getCachedSerial(context);
            if (!TextUtils.isEmpty(serial)) {
                cachedEncodedSerial = HashUtils.digestStringHex(serial);
                return cachedEncodedSerial;
            } else {
                return "";
            }
        }
    }

    /**
     * Same as getEncodedSerial but with the upper-case digest routine and a separate cache field,
     * so the two forms never overwrite each other.
     */
    public static String getHashedSerial(Context context) {
        if (!TextUtils.isEmpty(cachedSerialHash)) {
            return cachedSerialHash;
        } else {
            String serial = getCachedSerial(context);
            if (!TextUtils.isEmpty(serial)) {
                cachedSerialHash = HashUtils.digestStringUpperHex(serial);
                return cachedSerialHash;
            } else {
                return "";
            }
        }
    }

    @SuppressLint("MissingPermission")
    public static String getSerialNumber(Context context) {
        String serial = "";
        // From API 26 the serial needs the phone-state permission and is read through a reflected
        // static no-argument method; older releases expose Build.SERIAL directly.
        if (Build.VERSION.SDK_INT >= 26) {
            if (PermissionChecker.hasPhoneStatePermission(context)) {
                try {
                    Method method = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 82))
                            .getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 5));
                    if (method != null) {
                        serial = (String) method.invoke(null);
                    }
                } catch (Throwable e) {
                    // Any reflective failure is only logged at debug level and leaves serial as
                    // "", so the method falls through to the empty result below.
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 62),
                            HexDecryptUtils.decrypt(new byte[]{}, 55) + e.getMessage());
                }
            }
        } else {
            serial = Build.SERIAL;
        }

        // An empty serial, or one equal to a fixed rejected value, is reported as "" and not
        // cached.
        if (!TextUtils.isEmpty(serial) && !(HexDecryptUtils.decrypt(new byte[]{}, 158).equals(serial))) {
            cachedSerial = serial;
            return serial;
        } else {
            return "";
        }
    }

    /**
     * Despite the name, this returns the MEID kept in cachedMeid, running getMeidList first when
     * it is empty; getEncodedMeid and getMeidDigest depend on it.
     */
    private static String getPrimaryImei(Context context) {
        if (!TextUtils.isEmpty(cachedMeid)) {
            return cachedMeid;
        } else {
            getMeidList(context);
            if (!TextUtils.isEmpty(cachedMeid)) {
                return cachedMeid;
            } else {
                return "";
            }
        }
    }

    /**
     * Returns the lexicographically smallest valid IMEI, triggering getImeiList to fill
     * primaryImei when it is not yet set.
     */
    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(primaryImei)) {
            return primaryImei;
        } else {
            getImeiList(context);
            if (!TextUtils.isEmpty(primaryImei)) {
                return primaryImei;
            } else {
                return "";
            }
        }
    }

    /**
     * Reads slot 0 and, only on devices matched by isSpecialDevice, slot 1 through
     * imeiBySlotMethod; invalid entries are dropped, so the list holds zero, one or two IMEIs, and
     * null means the call failed.
     */
    private static List<String> getImeiListByLollipop(Context context) {
        if (imeiBySlotMethod != null) {
            try {
                List<String> imeiList = new ArrayList<>();
                // The service name is passed as a resolved string; a wrong name yields null here
                // and the invoke throws, which lands in the catch below.
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 73));
                String imei = (String) imeiBySlotMethod.invoke(telephonyManager, 0);
                if (isValidImei(imei)) {
                    imeiList.add(imei);
                }

                if (isSpecialDevice()) {
                    imei = (String) imeiBySlotMethod.invoke(telephonyManager, 1);
                    if (isValidImei(imei)) {
                        imeiList.add(imei);
                    }
                }

                return imeiList;
            } catch (Exception e) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 53),
                        HexDecryptUtils.decrypt(new byte[]{}, 93) + e.getMessage());
                return null;
            }
        }

        return null;
    }

    @SuppressLint({"MissingPermission"})
    private static List<String> getImeiListLegacy(Context context) {
        try {
            List<String> imeiList = new ArrayList<>();
            Class<?> telephonyClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 9));
            if (!isSpecialDevice()) {
                Method method = telephonyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 74));
                TelephonyManager telephonyManager = (TelephonyManager) method.invoke(null);
                // getDeviceId on the default manager; its value is kept only if isValidImei
                // accepts it (15 characters and not matching the rejected pattern).
                String imei = telephonyManager.getDeviceId();
                if (isValidImei(imei)) {
                    imeiList.add(imei);
                }

                return imeiList;
            }

            // Each slot uses its own reflected factory taking the slot index; if either throws,
            // the whole method returns null, even when slot 0 had already been read.
            String imei0 = ((TelephonyManager) telephonyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 205), int.class).invoke(null, 0)).getDeviceId();
            String imei1 = ((TelephonyManager) telephonyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 22), int.class).invoke(null, 1)).getDeviceId();

            if (isValidImei(imei0)) {
                imeiList.add(imei0);
            }

            if (isValidImei(imei1)) {
                imeiList.add(imei1);
            }

            return imeiList;
        } catch (Throwable e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 167),
                    Base64DecryptUtils.decrypt(new byte[]{}, 183) + e.getMessage());
            return null;
        }
    }

    @SuppressLint({"MissingPermission"})
    private static List<String> getMeidList(Context context) {
        if (PermissionChecker.hasDeviceIdPermission(context)) {
            if (meidListMethod != null) {
                try {
                    List<String> meidList = (List<String>) meidListMethod.invoke(telephonyService);
                    // The service list is accepted only when every entry is a valid 14-character
                    // MEID; one bad entry sends the code to the TelephonyManager fallback.
                    if (meidList != null && meidList.size() > 0 && !hasInvalidMeid(meidList)) {
                        // Sorting happens in place on the returned list, so cachedMeid is its
                        // smallest entry and callers receive it already sorted.
                        Collections.sort(meidList);
                        cachedMeid = meidList.get(0);
                        return meidList;
                    }
                } catch (Exception e) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 100),
                            Base64DecryptUtils.decrypt(new byte[]{}, 24) + e.getMessage());
                }
            }

            try {
                Class<?> telephonyClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 36));
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 18));
                String capabilities = null;
                if (telephonyClass != null) {
                    // The accessor differs by release: one method from API 26 and another before
                    // it, both no-argument and invoked on the system TelephonyManager.
                    if (Build.VERSION.SDK_INT >= 26) {
                        Method method = telephonyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 170));
                        if (method != null) {
                            capabilities = (String) method.invoke(telephonyManager);
                        }
                    } else {
                        Method method = telephonyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 124));
                        if (method != null) {
                            capabilities = (String) method.invoke(telephonyManager);
                        }
                    }
                }

                // The fallback value must also pass isValidMeid before it is wrapped in a
                // one-element list and cached.
                if (isValidMeid(capabilities)) {
                    List<String> meidList = new ArrayList<>();
                    meidList.add(capabilities);
                    cachedMeid = capabilities;
                    return meidList;
                }
            } catch (Throwable e) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 176),
                        HexDecryptUtils.decrypt(new byte[]{}, 188) + e.getMessage());
            }
        }

        return null;
    }

    /**
     * Hex digest of getImei, cached on first success; with no IMEI it returns "" and does not
     * cache, so a call after permission is granted can still fill it.
     */
    public static String getEncodedImei(Context context) {
        if (!TextUtils.isEmpty(cachedEncodedImei)) {
            return cachedEncodedImei;
        } else {
            String imei = getImei(context);
            if (!TextUtils.isEmpty(imei)) {
                cachedEncodedImei = HashUtils.digestStringHex(imei);
                return cachedEncodedImei;
            } else {
                return "";
            }
        }
    }

    /**
     * Upper-case digest variant of the primary IMEI with its own cache field, following the same
     * "" rule as getEncodedImei.
     */
    public static String getImeiDigest(Context context) {
        if (!TextUtils.isEmpty(cachedImeiDigest)) {
            return cachedImeiDigest;
        } else {
            String imei = getImei(context);
            if (!TextUtils.isEmpty(imei)) {
                cachedImeiDigest = HashUtils.digestStringUpperHex(imei);
                return cachedImeiDigest;
            } else {
                return "";
            }
        }
    }

    /**
     * Third digest form of the primary IMEI, using HashUtils.digestStringSecondaryHex with its own
     * cache.
     */
    public static String getImeiHash(Context context) {
        if (!TextUtils.isEmpty(cachedImeiHash)) {
            return cachedImeiHash;
        } else {
            String imei = getImei(context);
            if (!TextUtils.isEmpty(imei)) {
                cachedImeiHash = HashUtils.digestStringSecondaryHex(imei);
                return cachedImeiHash;
            } else {
                return "";
            }
        }
    }

    /**
     * Returns the second sorted IMEI; getImeiList fills it only when the device reported at least
     * two valid IMEIs.
     */
    public static String getSecondaryImei(Context context) {
        if (!TextUtils.isEmpty(secondaryImei)) {
            return secondaryImei;
        } else {
            getImeiList(context);
            if (!TextUtils.isEmpty(secondaryImei)) {
                return secondaryImei;
            } else {
                return "";
            }
        }
    }

    /**
     * The three secondary-IMEI digests mirror the primary ones, each cached separately and each ""
     * on a single-slot device.
     */
    public static String getEncodedSecondaryImei(Context context) {
        if (!TextUtils.isEmpty(cachedEncodedSecondaryImei)) {
            return cachedEncodedSecondaryImei;
        } else {
            String imei = getSecondaryImei(context);
            if (!TextUtils.isEmpty(imei)) {
                cachedEncodedSecondaryImei = HashUtils.digestStringHex(imei);
                return cachedEncodedSecondaryImei;
            } else {
                return "";
            }
        }
    }

    public static String getSecondaryImeiDigest(Context context) {
        if (!TextUtils.isEmpty(cachedSecondaryImeiDigest)) {
            return cachedSecondaryImeiDigest;
        } else {
            String imei = getSecondaryImei(context);
            if (!TextUtils.isEmpty(imei)) {
                cachedSecondaryImeiDigest = HashUtils.digestStringUpperHex(imei);
                return cachedSecondaryImeiDigest;
            } else {
                return "";
            }
        }
    }

    public static String getSecondaryImeiHash(Context context) {
        if (!TextUtils.isEmpty(cachedSecondaryImeiHash)) {
            return cachedSecondaryImeiHash;
        } else {
            String imei = getSecondaryImei(context);
            if (!TextUtils.isEmpty(imei)) {
                cachedSecondaryImeiHash = HashUtils.digestStringSecondaryHex(imei);
                return cachedSecondaryImeiHash;
            } else {
                return "";
            }
        }
    }

    /**
     * Hex digest of the MEID from getPrimaryImei, cached on first non-empty value.
     */
    public static String getEncodedMeid(Context context) {
        if (!TextUtils.isEmpty(cachedEncodedMeid)) {
            return cachedEncodedMeid;
        } else {
            String meid = getPrimaryImei(context);
            if (!TextUtils.isEmpty(meid)) {
                cachedEncodedMeid = HashUtils.digestStringHex(meid);
                return cachedEncodedMeid;
            } else {
                return "";
            }
        }
    }

    /**
     * Upper-case digest of the MEID; its cache field is named cachedMeidHash, unlike the IMEI
     * family where that name holds the secondary form.
     */
    public static String getMeidDigest(Context context) {
        if (!TextUtils.isEmpty(cachedMeidHash)) {
            return cachedMeidHash;
        } else {
            String meid = getPrimaryImei(context);
            if (!TextUtils.isEmpty(meid)) {
                cachedMeidHash = HashUtils.digestStringUpperHex(meid);
                return cachedMeidHash;
            } else {
                return "";
            }
        }
    }

    /**
     * Hashes each non-empty IMEI from getImeiList in list order and returns a new list; with no
     * permission or no IMEIs the result is empty, never null.
     */
    public static List<String> getEncodedImeiList(Context context) {
        List<String> imeiList = getImeiList(context);
        List<String> encodedList = new ArrayList<>();
        if (imeiList != null && !imeiList.isEmpty()) {
            for (int i = 0; i < imeiList.size(); i++) {
                if (!TextUtils.isEmpty(imeiList.get(i))) {
                    encodedList.add(i, HashUtils.digestStringHex(imeiList.get(i)));
                }
            }
        }
        return encodedList;
    }

    @SuppressLint({"MissingPermission"})
    public static List<String> getImeiList(Context context) {
        List<String> imeiList = null;
        // Without device-id permission nothing is looked up or cached, so imeiList stays null and
        // a later call made with permission still performs the lookup.
        if (PermissionChecker.hasDeviceIdPermission(context)) {
            // After the first lookup this returns the cached list at once, skipping the sort and
            // field updates below; those already ran on the first call.
            if (imeiLookedUp) {
                return cachedImeiList;
            }

            imeiList = getImeiListFromMethod();
            if (imeiList == null || imeiList.isEmpty()) {
                if (Build.VERSION.SDK_INT >= 21) {
                    imeiList = getImeiListByLollipop(context);
                } else {
                    imeiList = getImeiListLegacy(context);
                }
            }

            // The list is cached before sorting, but it is the same object, so the in-place sort
            // below also orders the cached copy.
            cachedImeiList = imeiList;
            imeiLookedUp = true;
        }

        if (imeiList != null && !imeiList.isEmpty()) {
            // Lexicographic sort makes the primary/secondary choice independent of slot order; for
            // example ["869999999999999", "861111111111111"] yields primary "861111111111111" and
            // secondary "869999999999999".
            Collections.sort(imeiList);
            primaryImei = imeiList.get(0);
            if (imeiList.size() >= 2) {
                secondaryImei = imeiList.get(1);
            }
        }

        return imeiList;
    }

    /**
     * Sorts the MEID list with StringComparator, replaces each entry with its digest in place, and
     * returns List.toString, such as "[d1, d2]"; null lists or any failure give "".
     */
    public static String getEncodedMeidList(Context context) {
        try {
            List<String> idList = getMeidList(context);
            if (idList != null) {
                StringComparator comparator = new StringComparator();
                Collections.sort(idList, comparator);

                for (int i = 0; i < idList.size(); ++i) {
                    idList.set(i, HashUtils.digestStringOrEmpty(idList.get(i)));
                }

                return idList.toString();
            }
        } catch (Throwable e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 15),
                    HexDecryptUtils.decrypt(new byte[]{}, 12), e);
        }

        return "";
    }

    @SuppressLint({"MissingPermission"})
    public static List<String> getImsiList(Context context) {
        if (!PermissionChecker.hasPhoneStatePermission(context)) {
            return null;
        } else {
            List<String> imsiList = new ArrayList<>();

            try {
                if (isSpecialDevice()) {
                    Class<?> telephonyClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 80));
                    String[] imsiSlots;
                    // API 22+ maps slots to subscription ids through SubscriptionManager; before
                    // that, per-slot TelephonyManager factories are used directly.
                    if (Build.VERSION.SDK_INT >= 22) {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 192));
                        SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 50));
                        Class<?> subscriptionClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 148));
                        // API 29 and later use getImsiSlotsModern, which handles each slot
                        // independently; each helper is called twice here, once per index, so all
                        // of its reflective calls run two times.
                        if (Build.VERSION.SDK_INT < 29) {
                            String imsi1 = getImsiSlots(telephonyClass, subscriptionClass, telephonyManager, subscriptionManager)[0];
                            String imsi2 = getImsiSlots(telephonyClass, subscriptionClass, telephonyManager, subscriptionManager)[1];
                            imsiSlots = new String[]{imsi1, imsi2};
                        } else {
                            String imsi1 = getImsiSlotsModern(telephonyClass, subscriptionClass, telephonyManager, subscriptionManager)[0];
                            String imsi2 = getImsiSlotsModern(telephonyClass, subscriptionClass, telephonyManager, subscriptionManager)[1];
                            imsiSlots = new String[]{imsi1, imsi2};
                        }
                    } else {
                        String imsi1 = ((TelephonyManager) telephonyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 191), int.class).invoke(null, 0)).getSubscriberId();
                        String imsi2 = ((TelephonyManager) telephonyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{108, 80, 71, 70, 119, 97, 84, 67, 111, 57, 97, 54, 122, 103, 61, 61, 10}, 243), int.class).invoke(null, 1)).getSubscriberId();
                        imsiSlots = new String[]{imsi1, imsi2};
                    }

                    // Invalid or null slot values are blanked rather than dropped so that index 0
                    // always means the first slot and index 1 the second.
                    if (!isValidImsi(imsiSlots[0])) {
                        imsiSlots[0] = "";
                    }

                    if (!isValidImsi(imsiSlots[1])) {
                        imsiSlots[1] = "";
                    }

                    imsiList.add(imsiSlots[0]);
                    imsiList.add(imsiSlots[1]);
                    return imsiList;
                } else {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 156));
                    // Single-SIM path: one getSubscriberId call, kept only if it has 6 to 15
                    // characters and does not match the rejected pattern.
                    String imsi = telephonyManager.getSubscriberId();
                    if (isValidImsi(imsi)) {
                        imsiList.add(imsi);
                    }

                    return imsiList;
                }
            } catch (SecurityException e) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 93),
                        Base64DecryptUtils.decrypt(new byte[]{}, 34));
            } catch (Throwable e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 224),
                        HexDecryptUtils.decrypt(new byte[]{}, 185) + e.getMessage());
            }

            return null;
        }
    }

    /**
     * Hashes each IMSI in place and returns the list's toString; blank slots still go through
     * digestStringOrEmpty, so the two-slot positions are preserved in the output.
     */
    public static String getEncodedImsiList(Context context) {
        try {
            List<String> idList = getImsiList(context);
            if (idList != null) {
                for (int i = 0; i < idList.size(); ++i) {
                    idList.set(i, HashUtils.digestStringOrEmpty(idList.get(i)));
                }

                return idList.toString();
            }
        } catch (Throwable e) {
            Logger2.error(Logger2.buildTag(HexDecryptUtils.decrypt(new byte[]{}, 224)),
                    HexDecryptUtils.decrypt(new byte[]{}, 32), e);
        }

        return "";
    }

    /**
     * Returns the advertising id only when limit-ad-tracking is off; each uncached call binds the
     * service once for the limit check and once more for the id.
     */
    public static String getGaid(Context context) {
        if (!TextUtils.isEmpty(cachedGaid)) {
            return cachedGaid;
        } else {
            // A limited result returns "" without caching, so the check is repeated on every call
            // until an id has been cached.
            if (GAIDClient.isAdTrackingLimited(context)) {
                return "";
            } else {
                String adId = GAIDClient.fetchGaid(context);
                if (!TextUtils.isEmpty(adId)) {
                    cachedGaid = adId;
                    return adId;
                } else {
                    return "";
                }
            }
        }
    }

    /**
     * Asks a content provider for the MIME type of a fixed URI and uses that text as the id,
     * falling back to a reflected static method that takes a ContentResolver; a non-empty result
     * is cached.
     */
    public static String getOaidFromProvider(Context context) {
        if (!TextUtils.isEmpty(cachedProviderType)) {
            return cachedProviderType;
        } else {
            try {
                String providerType = context.getContentResolver().getType(Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 87)));
                if (!TextUtils.isEmpty(providerType)) {
                    cachedProviderType = providerType;
                    return providerType;
                } else {
                    Method method = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 68)).getDeclaredMethod(HexDecryptUtils.decrypt(new byte[]{}, 15), ContentResolver.class);
                    Object result = method.invoke(null, context.getContentResolver());
                    // The instanceof check also rejects a null return, so only a non-empty String
                    // reaches the cache.
                    if (result instanceof String && !TextUtils.isEmpty((String) result)) {
                        cachedProviderType = (String) result;
                        return cachedProviderType;
                    } else {
                        return "";
                    }
                }
            } catch (Throwable e) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 11),
                        HexDecryptUtils.decrypt(new byte[]{}, 201) + e.getMessage());
                return "";
            }
        }
    }

    /**
     * Clears the cached advertising id so the next getGaid call repeats the limit check and the id
     * lookup.
     */
    public static void resetGaidCache() {
        cachedGaid = null;
    }

    /**
     * Public wrapper for the reflected property getter; it returns null when the getter could not
     * be resolved or the call fails.
     */
    public static String getSystemProperty(String key) {
        return readSystemProperty(key);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    // The phone's device id (IMEI), as ConfigManager2 sends it
    public static String getDeviceId() {
        return getImei(ContextHolder.getContext());
    }

    // Id sent with recommendation events outside the home region, where IMEI and OAID are not sent
    public static String getRecommendInfo(Context context) {
        return getGaid(context);
    }

    /**
     * Prefers a device-name system property and falls back to Build.MODEL when the property is
     * empty or null.
     */
    public static String getDeviceName() {
        try {
            String propDeviceName = readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 219));
            return TextUtils.isEmpty(propDeviceName) ? getModel() : propDeviceName;
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 80),
                    HexDecryptUtils.decrypt(new byte[]{}, 37), e);
            return "";
        }
    }

    public static String getCarrierProp() {
        return readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 202));
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getHardwareName() {
        return readSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 25));
    }

    /**
     * Reads the codename through SystemPropertiesUtil with "" as default and falls back to
     * Build.DEVICE when it is empty.
     */
    public static String getDeviceCodename() {
        try {
            String propCodeName = SystemPropertiesUtil.get(Base64DecryptUtils.decrypt(new byte[]{}, 213), "");
            return TextUtils.isEmpty(propCodeName) ? Build.DEVICE : propCodeName;
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 88),
                    Base64DecryptUtils.decrypt(new byte[]{}, 228), e);
            return "";
        }
    }

    public static String getBrandProp() {
        return SystemPropertiesUtil.get(HexDecryptUtils.decrypt(new byte[]{}, 227), "");
    }

    public static String getSystemBrandProp() {
        try {
            return SystemPropertiesUtil.get(Base64DecryptUtils.decrypt(new byte[]{}, 124), "");
        } catch (Exception e) {
            Logger2.error(Logger2.buildTag(Base64DecryptUtils.decrypt(new byte[]{}, 20)),
                    HexDecryptUtils.decrypt(new byte[]{}, 63), e);
            return "";
        }
    }

    /**
     * Runs the signature check once per process and reuses the boxed result.
     */
    public static boolean checkSignature(Context context) {
        if (signatureMatched == null) {
            signatureMatched = SignatureChecker.isSignatureValid(context);
        }

        return signatureMatched;
    }

    /**
     * The first two branches cache their tag; the final fallback is returned without caching, so
     * isXiaomiRom and isTelevision run again on each such call.
     */
    public static String getRegionTag(Context context) {
        if (!TextUtils.isEmpty(regionTag)) {
            return regionTag;
        } else {
            if (isXiaomiRom()) {
                regionTag = Base64DecryptUtils.decrypt(new byte[]{}, 197);
                return regionTag;
            } else if (isTelevision(context)) {
                regionTag = HexDecryptUtils.decrypt(new byte[]{}, 244);
                return regionTag;
            } else {
                return Base64DecryptUtils.decrypt(new byte[]{}, 109);
            }
        }
    }

    public static String getOaid(Context context) {
        return OaidManager.getInstance().getOaid(context);
    }

    /**
     * On API 17+ getRealSize reports the full panel including system bars, and getSize reports
     * only the area left for apps; the formatted string takes height (point.y) before width
     * (point.x).
     */
    public static String getScreenResolution(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 80))).getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            defaultDisplay.getRealSize(point);
        } else {
            defaultDisplay.getSize(point);
        }
        return String.format(Base64DecryptUtils.decrypt(new byte[]{}, 157),
                Integer.valueOf(point.y), Integer.valueOf(point.x));
    }

    /**
     * Divides by 1000 up to three times while the value exceeds 900, dropping the unit:
     * 1,500,000,000 becomes 1,500,000, then 1500, then 1.5, which truncates to 1; 850 stays 850
     * and 5,000,000 becomes 5.
     */
    public static long scaleBytes(long bytes) {
        float scaledBytes = bytes;
        if (bytes > 900L) {
            scaledBytes = (float) bytes / 1000.0f;
        }

        if (scaledBytes > 900.0f) {
            scaledBytes /= 1000.0f;
        }

        if (scaledBytes > 900.0f) {
            scaledBytes /= 1000.0f;
        }

        return (long) scaledBytes;
    }

    public static long getTotalStorageGb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        long blockCount;
        // The long getters exist from API 18; older releases use the int versions, whose product
        // is still computed in long here.
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = statFs.getBlockSizeLong();
            blockCount = statFs.getBlockCountLong();
        } else {
            blockSize = statFs.getBlockSize();
            blockCount = statFs.getBlockCount();
        }
        // Divides by 2^30, so the result is binary gigabytes truncated down; 64,000,000,000 bytes
        // gives 59.
        return blockSize * blockCount / 1073741824L;
    }

    public static String getTotalStorageDisplay() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        long blockCount;
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = statFs.getBlockSizeLong();
            blockCount = statFs.getBlockCountLong();
        } else {
            blockSize = statFs.getBlockSize();
            blockCount = statFs.getBlockCount();
        }
        long totalBytes = blockSize * blockCount;
        // Formats the nominal capacity from roundUpStorage, such as 64 for about 60 GB, rather
        // than the binary figure of getTotalStorageGb.
        return String.format(HexDecryptUtils.decrypt(new byte[]{}, 0), Long.valueOf(roundUpStorage(totalBytes)));
    }

    public static long getAvailableStorage() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        long availableBlocks;
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = statFs.getBlockSizeLong();
            availableBlocks = statFs.getAvailableBlocksLong();
        } else {
            blockSize = statFs.getBlockSize();
            availableBlocks = statFs.getAvailableBlocks();
        }
        // Available bytes passed through scaleBytes, so the unit of the result depends on the
        // magnitude, for example 12,000,000,000 bytes gives 12.
        return scaleBytes(blockSize * availableBlocks);
    }

    /**
     * Reads a static Boolean field from a reflected class first, then a boolean system property
     * read through a reflected (String, boolean) getter with default false; false if both fail.
     */
    private static boolean isXiaomiRom() {
        try {
            Class<?> buildClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 174));
            if (buildClass != null) {
                return (Boolean) buildClass.getField(Base64DecryptUtils.decrypt(new byte[]{}, 247)).get(null);
            }
        } catch (Throwable e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 134),
                    HexDecryptUtils.decrypt(new byte[]{}, 125) + e.getMessage());
        }

        try {
            Class<?> propertyClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 173));
            if (propertyClass != null) {
                return (Boolean) propertyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 74), String.class, boolean.class)
                        .invoke(null, Base64DecryptUtils.decrypt(new byte[]{}, 16), Boolean.FALSE);
            }
        } catch (Throwable e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 208),
                    Base64DecryptUtils.decrypt(new byte[]{}, 184) + e.getMessage());
        }

        return false;
    }

    /**
     * Returns the service's IMEI list only if every entry is valid; an exception, an empty list or
     * one bad entry returns null so getImeiList falls back to the per-slot paths.
     */
    private static List<String> getImeiListFromMethod() {
        if (imeiListMethod != null && !isLegacyDevice()) {
            try {
                List<String> imeiList = (List<String>) imeiListMethod.invoke(telephonyService);
                if (imeiList != null && imeiList.size() > 0 && !hasInvalidImei(imeiList)) {
                    return imeiList;
                }
            } catch (Exception e) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 6),
                        HexDecryptUtils.decrypt(new byte[]{}, 181) + e.getMessage());
            }
        }

        return null;
    }

    /**
     * True when a system property equals a fixed value or Build.DEVICE matches one of seven fixed
     * names; such devices are read as dual-slot in the IMEI and IMSI lookups.
     */
    private static boolean isSpecialDevice() {
        if (Base64DecryptUtils.decrypt(new byte[]{}, 38).equals(readSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 230)))) {
            return true;
        } else {
            String device = Build.DEVICE;
            return Base64DecryptUtils.decrypt(new byte[]{}, 209).equals(device)
                    || HexDecryptUtils.decrypt(new byte[]{}, 19).equals(device)
                    || Base64DecryptUtils.decrypt(new byte[]{}, 234).equals(device)
                    || HexDecryptUtils.decrypt(new byte[]{}, 181).equals(device)
                    || HexDecryptUtils.decrypt(new byte[]{}, 72).equals(device)
                    || HexDecryptUtils.decrypt(new byte[]{}, 70).equals(device)
                    || HexDecryptUtils.decrypt(new byte[]{}, 189).equals(device);
        }
    }

    /**
     * Always false from API 21. Below it, && binds tighter than ||, so only the third device name
     * also needs the extra property match, while the other names, products and the model match on
     * their own.
     */
    private static boolean isLegacyDevice() {
        if (Build.VERSION.SDK_INT >= 21) {
            return false;
        } else {
            String deviceName = Build.DEVICE;
            String product = readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 67));
            return HexDecryptUtils.decrypt(new byte[]{}, 143).equals(deviceName)
                    || Base64DecryptUtils.decrypt(new byte[]{}, 135).equals(deviceName)
                    || HexDecryptUtils.decrypt(new byte[]{}, 90).equals(deviceName)
                    && Base64DecryptUtils.decrypt(new byte[]{}, 38).equals(readSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 146)))
                    || Base64DecryptUtils.decrypt(new byte[]{}, 69).equals(product)
                    || Base64DecryptUtils.decrypt(new byte[]{}, 128).equals(product)
                    || HexDecryptUtils.decrypt(new byte[]{}, 205).equals(product)
                    || HexDecryptUtils.decrypt(new byte[]{}, 193).equals(product)
                    || Base64DecryptUtils.decrypt(new byte[]{}, 153).equals(Build.MODEL);
        }
    }

    /**
     * Maps each slot index to a subscription id and reads that subscription's IMSI. Entries stay
     * null when a step throws, and isValidImsi in the caller turns them into "".
     */
    private static String[] getImsiSlots(Class<?> telephonyClass, Class<?> subscrimClass, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] imsiSlots = new String[2];

        try {
            String imsi1;
            String imsi2;
            // On API 21 exactly, the subscription lookup returns long[] ids and the IMSI accessor
            // takes a long; later releases use int for both.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                long[] array = (long[]) subscrimClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 0), int.class).invoke(subscriptionManager, 0);
                imsi1 = (String) telephonyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 214), long.class).invoke(telephonyManager, array[0]);
            } else {
                int[] array = (int[]) subscrimClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 159), int.class).invoke(subscriptionManager, 0);
                imsi1 = (String) telephonyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 127), int.class).invoke(telephonyManager, array[0]);
            }

            imsiSlots[0] = imsi1;
            // Fall back to the per-slot accessor when the subscription lookup gave no usable value
            if (!isValidImsi(imsi1) && slotImeiMethod != null && telephonyService != null) {
                // This fallback fills both slots from slotImeiMethod and returns early, so slot 1
                // is then never read through the subscription path.
                imsiSlots[0] = (String) slotImeiMethod.invoke(telephonyService, 0);
                imsiSlots[1] = (String) slotImeiMethod.invoke(telephonyService, 1);
                return imsiSlots;
            }

            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                long[] array = (long[]) subscrimClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 92), int.class).invoke(subscriptionManager, 1);
                imsi2 = (String) telephonyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 116), long.class).invoke(telephonyManager, array[0]);
            } else {
                int[] array = (int[]) subscrimClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 58), int.class).invoke(subscriptionManager, 1);
                imsi2 = (String) telephonyClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 112), int.class).invoke(telephonyManager, array[0]);
            }

            imsiSlots[1] = imsi2;
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 90),
                    HexDecryptUtils.decrypt(new byte[]{}, 92) + e);
        }

        return imsiSlots;
    }

    // Rounds a byte count up to a nominal storage size in GB.
    private static long roundUpStorage(long bytes) {
        // Two regimes: from 8 GB the whole-GB count is rounded up to a power of two, below that to
        // the next whole GB; 60e9 bytes gives log2(60)≈5.9, ceil 6, so 64 GB, and 3.5e9 bytes
        // gives (3+1) = 4 GB.
        long rounded;
        if (bytes >= 8000000000L) {
            // Integer division truncates before the logarithm, so a power-of-two count can round
            // down: 8.5e9 gives 8, log2 is exactly 3 and the result is 8e9, which the check below
            // corrects.
            rounded = (long) Math.pow(2.0, Math.ceil(Math.log((double) (bytes / 1000000000L)) / Math.log(2.0))) * 1000000000L;
        } else {
            rounded = (bytes / 1000000000L + 1L) * 1000000000L;
        }

        // For 8.5e9 bytes the first estimate of 8e9 is below the true size, so nextPowerStep
        // returns 16e9 and the method reports 16.
        if (rounded < bytes) {
            rounded = nextPowerStep(bytes);
        }

        return rounded / 1000000000L;
    }

    // Smallest value of the form 2^n * 1000^k (n up to 9) that is not below target.
    private static long nextPowerStep(long target) {
        // Walks 1, 2, 4, ..., 512, then 1000, 2000, ..., 512000, then 1e6 and so on; for 8.5e9 it
        // passes 1e9, 2e9, 4e9 and 8e9 before returning 16e9.
        long multiplier = 1L;
        long base = 1L;

        while (true) {
            long product = multiplier * base;
            if (product >= target) {
                return product;
            }

            multiplier <<= 1;
            if (multiplier > 512L) {
                base *= 1000L;
                multiplier = 1L;
            }
        }
    }

    /**
     * Reads each slot in its own try, so a failure on slot 0 still lets slot 1 be filled; a
     * missing slot stays null for the caller's validity check.
     */
    private static String[] getImsiSlotsModern(Class<?> telephonyClass, Class<?> subscrimClass, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] imsiSlots = new String[2];

        try {
            // Only the first subscription id of each slot is used.
            int[] subIds = (int[]) subscrimClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 64), int.class).invoke(subscriptionManager, 0);
            if (subIds != null) {
                String imsi0 = (String) telephonyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 93), int.class).invoke(telephonyManager, subIds[0]);
                imsiSlots[0] = imsi0;
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 76),
                    Base64DecryptUtils.decrypt(new byte[]{}, 64) + e);
        }

        try {
            int[] otherSubIds = (int[]) subscrimClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 140), int.class).invoke(subscriptionManager, 1);
            if (otherSubIds != null) {
                String imsi1 = (String) telephonyClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 12), int.class).invoke(telephonyManager, otherSubIds[0]);
                imsiSlots[1] = imsi1;
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 222),
                    HexDecryptUtils.decrypt(new byte[]{}, 200) + e);
        }

        return imsiSlots;
    }

    /**
     * True as soon as any entry fails isValidImei; an empty list returns false, which is why
     * callers also check size() > 0.
     */
    private static boolean hasInvalidImei(List<String> imeiList) {
        Iterator<String> iterator = imeiList.iterator();

        String imei;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            imei = iterator.next();
        } while (isValidImei(imei));

        return true;
    }

    /**
     * MEID counterpart of hasInvalidImei: true on the first entry that fails isValidMeid, false
     * for an empty list.
     */
    private static boolean hasInvalidMeid(List<String> meidList) {
        Iterator<String> iterator = meidList.iterator();

        String meid;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            meid = iterator.next();
        } while (isValidMeid(meid));

        return true;
    }

    /**
     * String.valueOf turns the reflected result into text; an unresolved getter or a thrown call
     * gives null, which callers compare with equals on a constant or pass to TextUtils.isEmpty.
     */
    private static String readSystemProperty(String key) {
        try {
            return systemPropertyGetter != null ? String.valueOf(systemPropertyGetter.invoke(null, key)) : null;
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 4),
                    Base64DecryptUtils.decrypt(new byte[]{}, 0) + e.getMessage());
            return null;
        }
    }

    /**
     * Accepts exactly 15 characters that do not match a rejected pattern, so 14-character MEIDs
     * and blank values are excluded.
     */
    private static boolean isValidImei(String imei) {
        return imei != null && imei.length() == MAX_IMEI_LENGTH && !imei.matches(HexDecryptUtils.decrypt(new byte[]{}, 111));
    }

    private static boolean isValidMeid(String meid) {
        return meid != null && meid.length() == MEID_LENGTH && !meid.matches(HexDecryptUtils.decrypt(new byte[]{}, 75));
    }

    /**
     * Accepts 6 to 15 characters that do not match a rejected pattern; null counts as invalid,
     * which getImsiList relies on to blank empty slots.
     */
    private static boolean isValidImsi(String imsi) {
        return imsi != null && imsi.length() >= MIN_SERIAL_LENGTH && imsi.length() <= MAX_IMEI_LENGTH && !imsi.matches(Base64DecryptUtils.decrypt(new byte[]{}, 24));
    }

    private static boolean isLargeScreen(Context context) {
        // Masks out the size bits of screenLayout; since SIZE_LARGE and SIZE_XLARGE are the top
        // two size values, both count as large.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static boolean isTelevision(Context context) {
        if (SignatureChecker.isSignatureValid(context)) {
            return true;
        } else {
            int mode = context.getResources().getConfiguration().uiMode;
            // Compares only the UI-mode type bits with UI_MODE_TYPE_TELEVISION, ignoring the
            // night-mode bits in the same field.
            return (mode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
        }
    }

    /**
     * Static helpers for the package signature check and the system region lookup, used by
     * DeviceUtil.checkSignature, getRomName, getRegionTag and isTelevision.
     */
    public static class SignatureChecker {
        private static final Signature expectedSignature = new Signature(Base64DecryptUtils.decrypt(new byte[]{}, 32));
        private static final String PROP_KEY_1 = HexDecryptUtils.decrypt(new byte[]{}, 98);
        private static final String PROP_KEY_2 = HexDecryptUtils.decrypt(new byte[]{}, 58);
        private static final String PROP_KEY_3 = HexDecryptUtils.decrypt(new byte[]{}, 181);
        private static final String PROP_KEY_4 = HexDecryptUtils.decrypt(new byte[]{}, 23);
        private static final String PROP_KEY_5 = Base64DecryptUtils.decrypt(new byte[]{}, 250);
        /**
         * One-element array used as a "looked up" marker: once created, a null installed signature
         * stays cached and every later check returns false.
         */
        private static Signature[] cachedSignatures;

        private SignatureChecker() {
        }

        /**
         * Compares the first signing signature of a fixed package with expectedSignature; any
         * failure to read it yields false.
         */
        public static boolean isSignatureValid(Context context) {
            if (cachedSignatures == null) {
                cachedSignatures = new Signature[]{getInstalledSignature(context)};
            }

            return cachedSignatures[0] != null && cachedSignatures[0].equals(expectedSignature);
        }

        /**
         * Tries Settings.Global first (available from API 17), then chooses a system property or
         * the first line of one of three files based on Build.PRODUCT, a property and
         * getDeviceVariant; the result is trimmed, and "" on failure.
         */
        public static String getSystemRegion(Context context) {
            if (Build.VERSION.SDK_INT >= 17) {
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    String systemRegion = Settings.Global.getString(contentResolver, HexDecryptUtils.decrypt(new byte[]{}, 246));
                    if (!TextUtils.isEmpty(systemRegion)) {
                        return systemRegion;
                    }
                } catch (Exception e) {
                    // fall back to the property and file lookups below
                }
            }

            try {
                String romName = Build.PRODUCT;
                String someSystemProperty = DeviceUtil.getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 143));
                String deviceVariant = getDeviceVariant();
                // && binds tighter than ||: the variant match also requires the product to differ
                // from two names, while the last two product names match on their own.
                boolean variantMatched = TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 10), deviceVariant)
                        && !HexDecryptUtils.decrypt(new byte[]{}, 180).equals(romName)
                        && !HexDecryptUtils.decrypt(new byte[]{}, 124).equals(romName)
                        || HexDecryptUtils.decrypt(new byte[]{}, 126).equals(romName)
                        || HexDecryptUtils.decrypt(new byte[]{}, 142).equals(romName);
                String systemRegion;
                // Branch order matters: the product checks are evaluated before variantMatched, so
                // a product matching an earlier branch never reaches the variant-based file.
                if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 8), romName)) {
                    systemRegion = DeviceUtil.getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 254));
                } else if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 154), romName)
                        && TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 169), someSystemProperty)
                        || TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 244), romName)) {
                    systemRegion = readFirstLine(HexDecryptUtils.decrypt(new byte[]{}, 130));
                } else if (variantMatched) {
                    systemRegion = readFirstLine(Base64DecryptUtils.decrypt(new byte[]{}, 118));
                } else {
                    systemRegion = readFirstLine(Base64DecryptUtils.decrypt(new byte[]{}, 137));
                }

                // Whitespace is trimmed because the file reads can carry spaces from the file; an
                // empty result becomes "".
                return !TextUtils.isEmpty(systemRegion) ? systemRegion.trim() : "";
            } catch (Exception e) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 202),
                        Base64DecryptUtils.decrypt(new byte[]{}, 134), e);
                return "";
            }
        }

        private static Signature getInstalledSignature(Context context) {
            try {
                // Flag 64 is PackageManager.GET_SIGNATURES, which fills packageInfo.signatures for
                // getFirstSignature; a missing package throws and yields null.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 97), 64);
                return getFirstSignature(packageInfo);
            } catch (Exception e) {
                return null;
            }
        }

        private static Signature getFirstSignature(PackageInfo packageInfo) {
            if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                return packageInfo.signatures[0];
            }
            return null;
        }

        /**
         * Returns the first line of a file, or "" when the file is missing, unreadable or empty;
         * the reader is closed in finally on every path.
         */
        private static String readFirstLine(String filePath) {
            String line = "";
            BufferedReader bis = null;

            try {
                bis = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)), 512);
                String firstLine = bis.readLine();
                if (firstLine != null) {
                    line = "" + firstLine;
                }
            } catch (Exception e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 66),
                        Base64DecryptUtils.decrypt(new byte[]{}, 203), e);
            } finally {
                IoUtils.closeQuietly(bis);
            }

            return line;
        }

        /**
         * Obtains an instance from a reflected static getter, reads an int from it, and compares
         * that int with four static int fields of a second class; returns the matching label, or
         * "" if none match or any step fails.
         */
        private static String getDeviceVariant() {
            String variant = "";

            try {
                Class<?> infoClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{-123, -20, -104, -18, -64, -93, -52, -95, -52, -93, -51, -29, -96, -49, -95, -57, -82, -55, -68, -50, -81, -37, -78, -35, -77, -2, -97, -15, -112, -9, -110, -32}, 232));
                Object instance = infoClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 199)).invoke(infoClass);
                int value = Integer.parseInt(String.valueOf(infoClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 48)).invoke(instance)));
                Class<?> typeClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{-46, -69, -49, -71, -105, -29, -107, -69, -17, -103, -38, -75, -37, -81, -54, -78, -58}, 191));
                // A field missing from getStaticFieldValue comes back as null, String.valueOf
                // makes it "null", parseInt throws, and the outer catch returns "".
                if (value == Integer.parseInt(String.valueOf((Object) getStaticFieldValue(typeClass,
                        HexDecryptUtils.decrypt(new byte[]{}, 181))))) {
                    variant = HexDecryptUtils.decrypt(new byte[]{}, 240);
                } else if (value == Integer.parseInt(String.valueOf((Object) getStaticFieldValue(typeClass,
                        HexDecryptUtils.decrypt(new byte[]{}, 96))))) {
                    variant = HexDecryptUtils.decrypt(new byte[]{}, 125);
                } else if (value == Integer.parseInt(String.valueOf((Object) getStaticFieldValue(typeClass,
                        Base64DecryptUtils.decrypt(new byte[]{}, 3))))) {
                    variant = Base64DecryptUtils.decrypt(new byte[]{}, 116);
                } else if (value == Integer.parseInt(String.valueOf((Object) getStaticFieldValue(typeClass,
                        HexDecryptUtils.decrypt(new byte[]{}, 11))))) {
                    variant = HexDecryptUtils.decrypt(new byte[]{}, 112);
                }
            } catch (Throwable e) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 68),
                        Base64DecryptUtils.decrypt(new byte[]{}, 189) + e.getMessage());
            }

            return variant;
        }

        /**
         * Reads a static field by name, opening it with setAccessible first; any failure is logged
         * and returns null.
         */
        private static <T> T getStaticFieldValue(Class<?> clazz, String fieldName) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return (T) field.get(null);
            } catch (Exception e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 152),
                        HexDecryptUtils.decrypt(new byte[]{}, 92), e);
                return null;
            }
        }
    }

    /**
     * Binds the advertising-id service, waits for its binder and issues raw Binder transactions
     * through AdvertisingIdService; each public call makes its own binding.
     */
    public static class GAIDClient {
        private static final String placeholder = null;

        private GAIDClient() {
        }

        /**
         * Returns the advertising id, or "" when the service package is absent, binding fails, the
         * wait times out or the call throws; the finally block unbinds on every path after the
         * binding attempt.
         */
        public static String fetchGaid(Context context) {
            if (!isPlayServicesAvailable(context)) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 177),
                        Base64DecryptUtils.decrypt(new byte[]{}, 74));
                return "";
            } else {
                AdvertisingConnection adConnection = new AdvertisingConnection();

                try {
                    Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 130));
                    intent.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 99));
                    if (!context.bindService(intent, adConnection, Context.BIND_AUTO_CREATE)) {
                        return "";
                    }

                    // awaitBinder blocks for up to 30 seconds, so this must run off the main
                    // thread, because onServiceConnected is delivered on the main thread and could
                    // not run while it is blocked.
                    AdvertisingIdService identifier = new AdvertisingIdService(adConnection.awaitBinder());
                    String advertisingId = identifier.getAdvertisingId();
                    return advertisingId;
                } catch (Exception e) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 17),
                            Base64DecryptUtils.decrypt(new byte[]{}, 44), e);
                } finally {
                    context.unbindService(adConnection);
                }

                return "";
            }
        }

        /**
         * Same binding sequence as fetchGaid but sends transaction 2; false covers both "not
         * limited" and every failure, so getGaid then tries to fetch the id.
         */
        public static boolean isAdTrackingLimited(Context context) {
            if (!isPlayServicesAvailable(context)) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 183),
                        Base64DecryptUtils.decrypt(new byte[]{}, 15));
                return false;
            } else {
                AdvertisingConnection connection = new AdvertisingConnection();

                try {
                    Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 167));
                    intent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 65));
                    if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                        return false;
                    }

                    AdvertisingIdService idService = new AdvertisingIdService(connection.awaitBinder());
                    boolean boolValue = idService.queryLimitTracking(true);
                    return boolValue;
                } catch (Exception e) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 191),
                            HexDecryptUtils.decrypt(new byte[]{}, 120), e);
                } finally {
                    context.unbindService(connection);
                }

                return false;
            }
        }

        /**
         * Presence test only: getPackageInfo succeeds for an installed package and throws
         * NameNotFoundException otherwise.
         */
        private static boolean isPlayServicesAvailable(Context context) {
            try {
                PackageManager pkgManager = context.getPackageManager();
                pkgManager.getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 137), 16384);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * ServiceConnection that hands the binder from the main-thread callback to the thread
         * waiting in awaitBinder, using this object's monitor.
         */
        public static final class AdvertisingConnection implements ServiceConnection {
            private static final int TIMEOUT_MS = 30000;
            private IBinder binder;
            private boolean notifiedStatus = false;

            private AdvertisingConnection() {
            }

            /**
             * Returns at once if connected, returns null if a disconnect was already seen, and
             * otherwise waits up to TIMEOUT_MS for onServiceConnected; a timeout throws
             * InterruptedException, which the callers catch and turn into their default result.
             */
            public IBinder awaitBinder() throws InterruptedException {
                if (this.binder != null) {
                    return this.binder;
                } else if (this.binder == null && this.notifiedStatus) {
                    return binder;
                } else {
                    synchronized (this) {
                        // wait returns on notifyAll or timeout, so the binder is checked again
                        // afterwards to tell the two apart.
                        wait(TIMEOUT_MS);
                        if (this.binder == null) {
                            throw new InterruptedException(HexDecryptUtils.decrypt(new byte[]{}, 64));
                        } else {
                            return this.binder;
                        }
                    }
                }
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Setting the binder and calling notifyAll under the same lock lets a thread
                // waiting in awaitBinder wake and see the new binder.
                synchronized (this) {
                    this.binder = service;
                    notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Marks the disconnect so a later awaitBinder returns null instead of waiting the
                // full timeout.
                this.notifiedStatus = true;
                this.binder = null;
            }
        }

        /**
         * Minimal client proxy for the advertising-id interface, sending its requests with
         * explicit transaction codes over the binder handed in.
         */
        public static final class AdvertisingIdService implements IInterface {
            private IBinder remote;

            public AdvertisingIdService(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Transaction 1 sends only the interface token; the reply carries an exception status,
             * read first so remote errors are rethrown, then the id string.
             */
            public String getAdvertisingId() throws RemoteException {
                if (this.remote == null) {
                    return "";
                } else {
                    Parcel requestData = Parcel.obtain();
                    Parcel requestReply = Parcel.obtain();

                    String idParcel;
                    try {
                        requestData.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 231));
                        this.remote.transact(1, requestData, requestReply, 0);
                        requestReply.readException();
                        idParcel = requestReply.readString();
                    } finally {
                        requestReply.recycle();
                        requestData.recycle();
                    }

                    return idParcel;
                }
            }

            /**
             * Transaction 2 sends the token and the flag as an int (1 or 0) and reads back an int
             * where any non-zero value means true.
             */
            public boolean queryLimitTracking(boolean boolValue) throws RemoteException {
                if (this.remote == null) {
                    return false;
                } else {
                    boolean value = false;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 136));
                        data.writeInt(boolValue ? 1 : 0);
                        remote.transact(2, data, reply, 0);
                        reply.readException();
                        value = reply.readInt() != 0;
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return value;
                }
            }
        }
    }
}
