/*
 * Shows a short toast with a fixed message, using the context of the SdkInitTask that created it.
 * SdkInitTask posts it to the main handler when initialisation returns code 1549.
 */
package com.xiaomi.gamecenter.sdk;

import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class InitFailToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkInitTask owner;

    public InitFailToastTask(SdkInitTask owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // A hotfix patch may take over this method.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.owner.context, Base64DecryptUtils.decrypt(new byte[]{}, 87), 0).show();
    }
}
