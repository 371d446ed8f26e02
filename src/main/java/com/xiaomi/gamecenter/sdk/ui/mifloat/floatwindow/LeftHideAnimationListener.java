/*
 * Tracks the hide-to-left animation of a MiFloatView. The view's status becomes LEFT_HIDE as soon
 * as the animation starts; the end only logs a message. The start callback has no PatchProxy
 * check, so it always sets the status.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 隐藏到左边动画监听器
 * 
 */
public class LeftHideAnimationListener implements Animation.AnimationListener {
    /**
     * Robust插桩状态标识
     */
     public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public LeftHideAnimationListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animation paramAnimation) {
        // The status changes at the start, not the end, so the view already reports LEFT_HIDE
        // while it is still sliding.
        floatView.status = MiFloatView.STATUS.LEFT_HIDE;
    }

    @Override
    public void onAnimationRepeat(Animation paramAnimation) {

    }

    @Override
    public void onAnimationEnd(Animation paramAnimation) {

        // When the PatchProxy result's a flag is set, the log line is skipped.
        if (PatchProxy.a(new Object[]{paramAnimation}, this, changeQuickRedirect, false, 1314,
                new Class[]{Animation.class}, Void.TYPE).a) {
            return;
        }

        Logger.d(MiFloatView.getLogTag(),
                Base64DecryptUtils.decrypt(new byte[]{}, 149));
    }

}
