/*
 * Runnable that hides the float window: it detaches the shared float view from its parent, logs
 * the change and clears the manager's showing flag, without checking the context or recording
 * analytics events.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewHelper;

public class FloatHideTask implements Runnable{

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatHideTask(MiFloatManager manager){

        this.manager = manager;

    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removal happens whatever the context's state, unlike in FloatAttachTask.
        ViewHelper.removeFromParent(MiFloatManager.mFloatView);
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 187));
        MiFloatManager.setShowing(manager, false);
    }
}
