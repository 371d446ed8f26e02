/*
 * Reacts to an animation on a MiFloatView. While the animation runs, the view is marked animating,
 * put in DISABLE status, and made neither enabled nor clickable. When it ends, the view is
 * re-enabled, marked not animating and returned to NORMAL status. Its float listener then gets
 * onFloatEnabled, and its background is cleared to transparent.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.Color;
import android.view.animation.Animation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 悬浮框不可用动画监听器
 */
public class DisableAnimationListener implements Animation.AnimationListener {
    /**
     * Robust插桩状态标识
     */
     public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * View whose flags and status this listener changes; set once in the constructor.
	 */
	public final MiFloatView floatView;

	public DisableAnimationListener(MiFloatView floatView) {
		this.floatView = floatView;
	}

	@Override
	public void onAnimationStart(Animation paramAnimation) {

        // When the PatchProxy result's a flag is set, the rest of the method is skipped and none
        // of the state below changes.
        if (PatchProxy.a(new Object[]{paramAnimation}, this, changeQuickRedirect, false, 1311,
                new Class[]{Animation.class}, Void.TYPE).a) {
            return;
        }

		Logger.i(MiFloatView.getLogTag(),
				Base64DecryptUtils.decrypt(new byte[]{}, 36));
		// Marks the view busy and DISABLE for the whole run of the animation; onAnimationEnd
		// undoes both.
		MiFloatView.setAnimating(floatView,true);
		floatView.status = MiFloatView.STATUS.DISABLE;
		this.floatView.setEnabled(false);
		this.floatView.setClickable(false);
	}

	@Override
	public void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public void onAnimationEnd(Animation paramAnimation) {

        if (PatchProxy.a(new Object[]{paramAnimation}, this, changeQuickRedirect, false, 1312,
                new Class[]{Animation.class}, Void.TYPE).a) {
            return;
        }

		Logger.i(MiFloatView.getLogTag(),
				Base64DecryptUtils.decrypt(new byte[]{}, 252));
		this.floatView.setEnabled(true);
		MiFloatView.setAnimating(floatView,false);
		floatView.status = MiFloatView.STATUS.NORMAL;
		// The listener is notified only after status is back to NORMAL and the animating flag is
		// cleared, so a callback that reads them sees the enabled state.
		MiFloatView.getFloatListener(floatView).onFloatEnabled();
		this.floatView.setBackgroundColor(Color.TRANSPARENT);
	}
}
