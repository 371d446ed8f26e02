/*
 * Tracks the hide-to-right animation of a MiFloatView. Its status becomes RIGHT_HIDE when the
 * animation starts. When the animation ends, the icon view, if visible, gets a drawable looked up
 * by name through ResourceUtils, and then a log line is written.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

/**
 * 隐藏到右边动画监听器
 */
public class RightHideAnimationListener implements Animation.AnimationListener {
    /**
     * Robust插桩状态标识
     */
     public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public RightHideAnimationListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Like the left-hide listener, the status changes at the start, with no PatchProxy check.
        floatView.status = MiFloatView.STATUS.RIGHT_HIDE;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        if (PatchProxy.a(new Object[]{animation}, this, changeQuickRedirect, false, 1305,
                new Class[]{Animation.class}, Void.TYPE).a) {
            return;
        }

        // Only a visible icon has its image swapped; an invisible or gone icon keeps its current
        // drawable.
        if (MiFloatView.getIconView(floatView).getVisibility() == View.VISIBLE) {
                Context context = this.floatView.getContext();
                // The drawable id is resolved by name at run time from the view's own context.
                int id = ResourceUtils.getDrawableId(context, HexDecryptUtils.decrypt(new byte[]{}, 95));
                MiFloatView.getIconView(floatView).setImageResource(id);
            }
        Logger.d(MiFloatView.getLogTag(),
                HexDecryptUtils.decrypt(new byte[]{}, 131));
    }
}
