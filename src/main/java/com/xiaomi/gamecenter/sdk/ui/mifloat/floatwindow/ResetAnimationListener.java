/*
 * Puts a MiFloatView back in NORMAL status as soon as its animation starts. At the end it logs a
 * fixed message and changes nothing else. Apart from the PatchProxy index and the log text, it
 * behaves like NormalStatusAnimationListener.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 恢复悬浮框正常状态动画监听
 * 
 */
public class ResetAnimationListener implements Animation.AnimationListener {
    /**
     * Robust插桩状态标识
     */
     public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatView floatView;

	public ResetAnimationListener(MiFloatView floatView) {
		this.floatView = floatView;
	}

	@Override
	public void onAnimationStart(Animation paramAnimation) {
		// Set at the start, so NORMAL is reported for the whole run of the animation.
		floatView.status = MiFloatView.STATUS.NORMAL;
	}

	@Override
	public void onAnimationRepeat(Animation paramAnimation) {

	}

	@Override
	public void onAnimationEnd(Animation paramAnimation) {

        // When the PatchProxy result's a flag is set, the log line is skipped.
        if (PatchProxy.a(new Object[]{paramAnimation}, this, changeQuickRedirect, false, 1306,
                new Class[]{Animation.class}, Void.TYPE).a) {
            return;
        }

		Logger.i(MiFloatView.getLogTag(),
				Base64DecryptUtils.decrypt(new byte[]{}, 168));
	}

}
