/*
 * Shows a toast with a string resource looked up by name, in the context of the MiFloatCallback
 * that posted this task from onFloatReady. Failures are logged instead of thrown.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.UiUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class ShowMessageTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatCallback owner;

    public ShowMessageTask(MiFloatCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // A hotfix patch may take over this method.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Context context = this.owner.context;
            // Both the resource lookup and the toast sit inside the try, so an exception from
            // either one is logged rather than thrown.
            UiUtils.showToast(context, ResourceUtils.getString(context, Base64DecryptUtils.decrypt(new byte[]{}, 172)), 1);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }
}
