// Stand-in for the mediation SDK's entry: init starts the ad network SDK's own init (MimoSdk.init) and answers success.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        MimoSdk.init(context);
        listener.onSuccess();
    }
}
