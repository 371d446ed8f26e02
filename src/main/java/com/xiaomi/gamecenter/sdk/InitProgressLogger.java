/*
 * Listens for init progress: it writes one debug log entry when initialization finishes and does
 * nothing when the splash screen ends.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

public class InitProgressLogger implements OnInitProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiOauthProvider oauthProvider;

    public InitProgressLogger(MiOauthProvider oauthProvider) {
        this.oauthProvider = oauthProvider;
    }

    @Override
    public void finishInitProcess(List<String> list, int i) {
        // If the proxy reports the call as handled, nothing is logged; the list and the code are
        // passed only to the proxy and are never logged.
        if (!PatchProxy.proxy(new Object[]{list, new Integer(i)}, this, changeQuickRedirect, false, 240, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 125));
        }
    }

    @Override
    public void onMiSplashEnd() {
    }
}
