/*
 * Removes the manager's float layer from the root layout and adds it back with layout params sized
 * to the manager's bounds, then reapplies the float config to it. Afterwards, message 1008 is
 * rescheduled on the manager's handler: any pending copy is dropped and a new one is sent after
 * 500 ms.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.ViewGroup;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ReattachViewRunnable implements Runnable {

    /**
     * Robust插桩状态标识
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;

    public ReattachViewRunnable(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {

        if (PatchProxy.a(new Object[]{}, this, changeQuickRedirect, false, 1241,
                new Class[]{}, Void.TYPE).a) {
            return;
        }

        // Detaching first lets the layer be re-added with the new size from the bounds.
        MiFloatManager.getRootLayout(manager).removeView(MiFloatManager.getFloatLayer(manager));
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(manager.bounds.width, manager.bounds.height);
        // If the layer still has a parent here, the error is only logged and addView below is
        // still attempted.
        if (MiFloatManager.getFloatLayer(manager).getParent() != null) {
            Logger.e(MiFloatManager.getLogTag(),
                    HexDecryptUtils.decrypt(new byte[]{}, 217));
        }
        MiFloatManager.getRootLayout(manager).addView(MiFloatManager.getFloatLayer(manager), p);
        // The config is applied after the re-add, so it acts on the attached layer.
        MiFloatManager.getFloatLayer(manager).applyConfig(MiFloatManager.getFloatConfig(manager));

        // Removing before sending keeps at most one pending 1008 from this path, so repeated runs
        // restart the 500 ms delay instead of stacking messages.
        MiFloatManager.getHandler(manager).removeMessages(1008);
        MiFloatManager.getHandler(manager).sendEmptyMessageDelayed(1008, 500);
    }

}
