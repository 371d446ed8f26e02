/*
 * Forwards clicks on a MiFloatView to its float listener's onFloatClick. The click goes through
 * only when the view is not busy, its status is anything but NOTHING_CAN_DO, and a listener is
 * set. Otherwise the click is logged and dropped.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class FloatViewClickListener implements View.OnClickListener {
    /**
     * Robust插桩状态标识
     */
     public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public FloatViewClickListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View paramView) {

        if (PatchProxy.a(new Object[]{paramView}, this, changeQuickRedirect, false, 1309,
                new Class[]{View.class}, Void.TYPE).a) {
            return;
        }

        Logger.d(MiFloatView.getLogTag(),
                Base64DecryptUtils.decrypt(new byte[]{}, 33) + MiFloatView.getFloatListener(floatView));
        // A click while the view is busy is ignored, not queued.
        if (!MiFloatView.isBusy(floatView)) {
            // The null check keeps onFloatClick from being called when no listener is set.
            if((floatView.status!= MiFloatView.STATUS.NOTHING_CAN_DO)&&(MiFloatView.getFloatListener(floatView)!=null)){
                MiFloatView.getFloatListener(floatView).onFloatClick();
            }
        }
    }
}
