/*
 * Wraps one OneTrack analytics instance in a lazily created singleton. init must run once with a
 * Context to configure and create the instance; trackEvent then forwards named events with their
 * property maps and logs each send through MLog.
 */
package com.xiaomi.ad.common.onetrack;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import ads.util.SdkGlobals;

import java.util.Map;

public class OneTrackHelper {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    public static volatile OneTrackHelper instance;
    public OneTrack oneTrack;

    public static OneTrackHelper getInstance() {
        if (instance == null) {
            synchronized (OneTrackHelper.class) {
                if (instance == null) {
                    instance = new OneTrackHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is used so no Activity is held.
        OneTrack.setAccessNetworkEnable(context.getApplicationContext(), true);

        Configuration configuration =
                new Configuration.Builder()
                        .setExceptionCatcherEnable(true)
                        .setMode(OneTrack.Mode.SDK)
                        .setChannel(Base64DecryptUtils.decrypt(new byte[]{}, 168))
                        .setAutoTrackActivityAction(false)
                        .setAppId(HexDecryptUtils.decrypt(new byte[]{}, 20))
                        .build();

        oneTrack = OneTrack.createInstance(context.getApplicationContext(), configuration);
        // The privacy policy is marked accepted in code, tracking is switched on and out of test
        // mode, and debug logging follows SdkGlobals.debugEnabled.
        oneTrack.setCustomPrivacyPolicyAccepted(true);

        OneTrack.setDebugMode(SdkGlobals.debugEnabled);
        OneTrack.setDisable(false);
        OneTrack.setTestMode(false);

        MLog.i(HexDecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 125));
    }


    public void trackEvent(String eventName, Map<String, Object> eventMap) {
        // Throws NullPointerException if init has not run, since oneTrack is only set there.
        oneTrack.track(eventName, eventMap);
        String message = HexDecryptUtils.decrypt(new byte[]{}, 156) + eventName;
        MLog.i(HexDecryptUtils.decrypt(new byte[]{}, 77), message);
    }
}
