/*
 * Builds a device identifier by trying a chain of source values in order, turning the first usable
 * one into a name-based UUID and persisting it with a companion rawId in the key-value store.
 * getDeviceId reads the stored value, and when it is empty after the SDK is initialized it calls
 * refreshDeviceId once more than 1500 ms have passed since the first empty read. refreshDeviceId
 * either derives the ID from a caller-supplied value or reruns initDeviceId. All state sits in
 * fields of a lazily created singleton that every method reads and writes.
 */
package app.bootstrap;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import ads.util.Md5Utils;
import app.device.utils.KvStore;
import app.device.utils.LogHelper;
import app.sdk.core.SdkManager;

import java.util.UUID;
import java.util.regex.Pattern;

public class DeviceIdManager {
    public String deviceId;
    public String rawId;
    public static DeviceIdManager instance;
    /**
     * Incremented by each timed retry in getDeviceId and by refreshDeviceId when it has nothing to
     * work with; once above zero, refreshDeviceId proceeds even with an empty oldDeviceId.
     */
    public int retryCount;
    /**
     * Zero until the first empty read in getDeviceId, and set only then, so later gaps are
     * measured from that first read.
     */
    public long lastRetryTime;

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }

    /**
     * The first step runs only below API 26 and without a validity check; every later step runs
     * only while IsVaildDeviceId still rejects deviceId, so the first accepted source wins.
     */
    public final void initDeviceId() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            // Java string concatenation never yields an empty result unless both parts are empty,
            // so the check below passes in every other case.
            String strId = az.EhSd() + az.iSBqKkqXCF();

            if (!TextUtils.isEmpty(strId)) {
                rawId = az.iSBqKkqXCF() + Base64DecryptUtils.decrypt(new byte[]{}, 54);
                // nameUUIDFromBytes builds a version 3 UUID from the MD5 of the bytes, so the same
                // input always maps to the same ID.
                deviceId = UUID.nameUUIDFromBytes(strId.getBytes()).toString();
            }
            String msg1 = Base64DecryptUtils.decrypt(new byte[]{}, 199) + strId;
            LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 201), msg1);
        }

        if (!IsVaildDeviceId(deviceId)) {
            String iemi = az.mKkQlLIECo();
            if (!TextUtils.isEmpty(iemi)) {
                rawId = iemi + Base64DecryptUtils.decrypt(new byte[]{}, 163);
                deviceId = UUID.nameUUIDFromBytes(iemi.getBytes()).toString();
            }
            String msg2 = HexDecryptUtils.decrypt(new byte[]{}, 30) + iemi;
            LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 150), msg2);
        }

        if (!IsVaildDeviceId(deviceId)) {
            String meiid = az.NByXsCGEMhZW();
            if (!TextUtils.isEmpty(meiid)) {
                rawId = meiid + Base64DecryptUtils.decrypt(new byte[]{}, 1);
                deviceId = UUID.nameUUIDFromBytes(meiid.getBytes()).toString();
            }
            String msg3 = Base64DecryptUtils.decrypt(new byte[]{}, 213) + meiid;
            LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 94), msg3);
        }

        if (!IsVaildDeviceId(deviceId)) {
            String mac = az.IjgBtW();
            if (!TextUtils.isEmpty(mac)) {
                // The comparison is on the lowercased value, and an ID is derived here only when
                // mac equals one of two fixed strings.
                if (mac.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[]{}, 163))
                        || mac.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[]{}, 106))
                ) {
                    String strId2 = az.wLvW("") + az.iSBqKkqXCF();

                    if (!TextUtils.isEmpty(strId2)) {
                        rawId = az.iSBqKkqXCF() + Base64DecryptUtils.decrypt(new byte[]{}, 127);
                        deviceId = UUID.nameUUIDFromBytes(strId2.getBytes()).toString();
                    }
                    String msg4 = Base64DecryptUtils.decrypt(new byte[]{}, 30) + strId2;
                    LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 133), msg4);
                }
            }
        }

        // This serial-based step runs only on API 26 and above, and skips a value equal to a fixed
        // string.
        if (!IsVaildDeviceId(deviceId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8
            String serialid = az.IwKsSJ();
            if (!TextUtils.isEmpty(serialid) && !serialid.equals(HexDecryptUtils.decrypt(new byte[]{}, 27))) {
                String strId3 = az.IwKsSJ() + az.kwhIuO();

                if (!TextUtils.isEmpty(strId3)) {
                    rawId = az.kwhIuO() + HexDecryptUtils.decrypt(new byte[]{}, 207);
                    deviceId = UUID.nameUUIDFromBytes(strId3.getBytes()).toString();
                }
                String msg5 = Base64DecryptUtils.decrypt(new byte[]{}, 159) + strId3;
                LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 19), msg5);
            }
        }


        if (!IsVaildDeviceId(deviceId)) {
            String ssid = az.TsMfUi() + az.iSBqKkqXCF();
            if (!TextUtils.isEmpty(ssid)) {
                rawId = az.iSBqKkqXCF() + HexDecryptUtils.decrypt(new byte[]{}, 127);
                deviceId = UUID.nameUUIDFromBytes(ssid.getBytes()).toString();
            }
            String msg4 = HexDecryptUtils.decrypt(new byte[]{}, 220) + ssid;
            LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 220), msg4);
        }

        // Last resort: deviceId becomes a fixed string rather than a UUID.
        if (!IsVaildDeviceId(deviceId)) {
            LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 3));
            deviceId = Base64DecryptUtils.decrypt(new byte[]{}, 154);
        }
        // Both values are stored only when deviceId differs from a fixed string.
        if (!deviceId.equals(HexDecryptUtils.decrypt(new byte[]{}, 186))) {
            KvStore.getMMKV().putString(HexDecryptUtils.decrypt(new byte[]{}, 34), deviceId);
            KvStore.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[]{}, 220), rawId);
        }


    }


    public String getDeviceId() {
        // The in-memory value is replaced by the stored one on every call, so an ID computed by
        // initDeviceId is seen here only once it has been persisted.
        deviceId = KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 58), "");

        if (TextUtils.isEmpty(deviceId) && SdkManager.getSharedInstance().isInitialized()) {
            long retryTime = lastRetryTime;
            long nowdate = System.currentTimeMillis();
            if (retryTime == 0){
                lastRetryTime = nowdate;
            }else {
                long diff = nowdate - lastRetryTime;
                // Example: the first empty read at t=1000 sets lastRetryTime; a read at t=2600
                // gives diff 1600 > 1500 and retries. Because lastRetryTime is not moved, each
                // later empty read retries too.
                if (diff > 1500L ){
                    retryCount++;
                    // retryCount is raised first, so refreshDeviceId passes its retryCount > 0
                    // check; force=true lets it rerun initDeviceId without a current activity.
                    refreshDeviceId(az.IEpBdG(), true);
                }
            }
        }
        return deviceId;
    }


    /**
     * Valid means non-empty and not matching the stored pattern; matches() tests the whole string,
     * so a partial match still counts as valid.
     */
    public boolean IsVaildDeviceId(String deviceid) {
        //如果为空设备无效
        if (TextUtils.isEmpty(deviceid)) {
            return false;
        }

        String regex = HexDecryptUtils.decrypt(new byte[]{}, 191);

        Pattern pattern = Pattern.compile(regex);
        //模式匹配
        return !pattern.matcher(deviceid).matches();
    }

    /**
     * rawId comes from memory, then the store, then a fixed fallback, so the MD5 hex is always
     * computed over some value.
     */
    public String getHashedId() {
        if (TextUtils.isEmpty(rawId)) {
            rawId = KvStore.getMMKV().getString(HexDecryptUtils.decrypt(new byte[]{}, 77), "");
            if (TextUtils.isEmpty(rawId)) {
                rawId = HexDecryptUtils.decrypt(new byte[]{}, 210);
            }
        }
        String hashId = Md5Utils.hex(rawId.getBytes());
        String msg4 = Base64DecryptUtils.decrypt(new byte[]{}, 169) + hashId;
        LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 24), msg4);
        return hashId;
    }

    public void refreshDeviceId(String oldDeviceId, boolean force) {
        // When the stored value is valid, the method ends here with deviceId set to it.
        deviceId = KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 252), "");

        if (!IsVaildDeviceId(deviceId)) {
            // A first call with an empty oldDeviceId and retryCount 0 only bumps retryCount, so
            // the next call goes ahead.
            if (retryCount > 0 || !TextUtils.isEmpty(oldDeviceId)) {
                String msg2 = HexDecryptUtils.decrypt(new byte[]{}, 176) + oldDeviceId;
                LogHelper.debugTrace(Base64DecryptUtils.decrypt(new byte[]{}, 93), msg2);

                if (IsVaildDeviceId(oldDeviceId)) {
                    rawId = Base64DecryptUtils.decrypt(new byte[]{}, 180);
                    // The UUID is derived from oldDeviceId and persisted at once with a fixed
                    // rawId.
                    deviceId = UUID.nameUUIDFromBytes(oldDeviceId.getBytes()).toString();
                    KvStore.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[]{}, 198), deviceId);
                    KvStore.getMMKV().putString(Base64DecryptUtils.decrypt(new byte[]{}, 250), rawId);
                } else if (SdkManager.getSharedInstance().getCurrentActivity() != null || force) {
                    initDeviceId();
                }
            } else {
                retryCount++;
            }
        }
    }

    /**
     * Non-forced entry point: without a current activity and a valid oldDeviceId, no new ID is
     * derived.
     */
    public void updateDeviceId(String oldDeviceId) {
        refreshDeviceId(oldDeviceId, false);
    }
}
