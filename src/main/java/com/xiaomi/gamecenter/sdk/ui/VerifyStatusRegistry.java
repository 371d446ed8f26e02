/*
 * Keeps a process-wide, in-memory map from user id to a verified flag, written by setVerified and
 * setUnverified and read by isVerified. All three are static synchronized, so they share the class
 * lock and each HashMap access is serialized. The map is private and static, so every id reads as
 * unverified again in a new process.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import java.util.HashMap;
import java.util.Map;

public class VerifyStatusRegistry {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 89);
    /**
     * Ids never written here read back as false, including null, since HashMap accepts a null key.
     */
    private static Map<String, Boolean> statusMap = new HashMap<>();
    private static boolean initialized = false;

    private VerifyStatusRegistry() {
    }

    public static synchronized boolean isVerified(boolean forTest, String uid) {
        OneTrackNumBean oneTrackNumBean;
        DataCollectFactory dataCollectFactory;
        PatchProxyResult result = PatchProxy.a(new Object[]{new Byte(forTest ? (byte) 1 : (byte) 0), uid}, null, changeQuickRedirect, true, 1089, new Class[]{Boolean.TYPE, String.class}, Boolean.TYPE);
        if (result.a) {
            return ((Boolean) result.b).booleanValue();
        }
        // Each query is counted before the lookup: forTest picks counter 2094 with an event type,
        // otherwise 2092 without one.
        if (forTest) {
            oneTrackNumBean = new OneTrackNumBean.Builder().num(2094).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 85)).build();
            dataCollectFactory = DataCollectFactory.getInstance();
        } else {
            oneTrackNumBean = new OneTrackNumBean.Builder().num(2092).build();
            dataCollectFactory = DataCollectFactory.getInstance();
        }
        dataCollectFactory.trackNum(oneTrackNumBean);
        Boolean status = statusMap.get(uid);
        // A missing entry means unverified: an id set by setUnverified and an id never seen both
        // return false.
        if (status == null) {
            return false;
        }
        return status.booleanValue();
    }

    public static synchronized void setVerified(String uid) {
        if (PatchProxy.a(new Object[]{uid}, null, changeQuickRedirect, true, 1091, new Class[]{String.class}, Void.TYPE).a) {
            return;
        }
        statusMap.put(uid, true);
    }

    public static synchronized void setUnverified(String uid) {
        if (PatchProxy.a(new Object[]{uid}, null, changeQuickRedirect, true, 1090, new Class[]{String.class}, Void.TYPE).a) {
            return;
        }
        statusMap.put(uid, false);
    }

    // The login marks its start and end; nothing reads the marks
    public static void markStarted(MiClassKey key) {
    }

    /**
     * Takes the same key type as markStarted and likewise returns at once without reading or
     * changing the map.
     */
    public static void markFinished(MiClassKey key) {
    }
}
