/*
 * Runnable that disconnects the shared SDKConnection instance, logging under MiCommplatform.TAG
 * before and after.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class DisconnectTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform owner;

    public DisconnectTask(MiCommplatform miCommplatform) {
        this.owner = miCommplatform;
    }
    
    @Override
    public void run() {
        // A hotfix patch may take over this method.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Holding MiCommplatform.serviceLock makes the disconnect and its two log lines one unit
        // for any other code that locks the same object, so such code cannot run between them.
        synchronized (MiCommplatform.serviceLock) {
            String str = MiCommplatform.TAG;
            Logger.e(str, HexDecryptUtils.decrypt(new byte[]{}, 193));
            SDKConnection.getInstance().disconnect();
            Logger.e(str, Base64DecryptUtils.decrypt(new byte[]{}, 207));
        }
    }
}
