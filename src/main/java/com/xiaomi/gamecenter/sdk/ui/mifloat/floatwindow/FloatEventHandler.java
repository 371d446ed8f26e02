/*
 * Implements FloatEventCallback by turning float events into calls on MiFloatManager, its handler
 * and the static mFloatView. Showing, tapping and auto-hide all use the same test: whether
 * getFloatView returns a view that is shown. Depending on it they dismiss the popup, show it, or
 * schedule message 1003. Saved coordinates go to FloatPositionStore. Edge restore and the
 * permission check act on mFloatView's status field and enabled state.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPositionStore;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

/**
 * 悬浮窗事件处理器。
 * 
 * <p>实现 {@link FloatEventCallback} 接口，处理悬浮窗的各种事件：
 * <ul>
 *   <li>显示悬浮窗</li>
 *   <li>保存位置</li>
 *   <li>从边缘恢复</li>
 *   <li>用户点击</li>
 *   <li>权限检查</li>
 *   <li>定时隐藏</li>
 * </ul>
 */
public class FloatEventHandler implements FloatEventCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 悬浮窗管理器引用 */
    public final MiFloatManager floatManager;

    /**
     * 构造函数。
     * 
     * @param manager 悬浮窗管理器实例
     */
    public FloatEventHandler(MiFloatManager manager) {
        floatManager = manager;
    }

    @Override
    public void showFloatView() {
        // When PatchProxy reports the call as supported, none of the show steps run.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1253, new Class[0], void.class).isSupported) {
            return;
        }
        // A popup that is already shown is dismissed before the layout is rebuilt, so it is not
        // left over the re-shown float.
        if (MiFloatManager.getFloatView(floatManager) != null && MiFloatManager.getFloatView(floatManager).isShown()) {
            floatManager.dismissPopup();
        }
        MiFloatManager.initFloatLayout(floatManager);
        MiFloatManager.refreshFloat(floatManager);
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        // Pending 1003 and 1001 messages are dropped and the animation is cancelled only after the
        // view is made visible.
        MiFloatManager.getHandler(floatManager).removeMessages(1003);
        MiFloatManager.getHandler(floatManager).removeMessages(1001);
        MiFloatManager.mFloatView.cancelAnimation();
    }

    @Override
    public void savePosition(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 1257,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 75) + x + HexDecryptUtils.decrypt(new byte[]{-71}, 149) + y);
        // A fresh MiFloatPosition is built on every call, and the coordinates are stored exactly
        // as passed, with no clamping here.
        MiFloatPosition position = new MiFloatPosition();
        position.setX(x);
        position.setY(y);
        FloatPositionStore.save(MiFloatManager.getContext(floatManager), position);
    }

    @Override
    public void restoreFromEdge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1254, new Class[0], void.class).isSupported) {
            return;
        }
        // The 1001 message is dropped for every status. Restoring happens only for LEFT_HIDE or
        // RIGHT_HIDE, with the running animation cancelled before the slide back.
        MiFloatManager.getHandler(floatManager).removeMessages(1001);
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
            MiFloatManager.mFloatView.cancelAnimation();
            MiFloatManager.mFloatView.restoreFromLeft();
        } else if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.RIGHT_HIDE) {
            MiFloatManager.mFloatView.cancelAnimation();
            MiFloatManager.mFloatView.restoreFromRight();
        }
    }

    @Override
    public void onUserTap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1255, new Class[0], void.class).isSupported) {
            return;
        }
        // clearEdgeState runs before the status test, so it applies on both paths below.
        MiFloatManager.clearEdgeState(floatManager);
        // Any status other than NORMAL or DISABLE, such as LEFT_HIDE, drops pending 1002 and sends
        // 1011. The method then returns without toggling the popup.
        if (MiFloatManager.mFloatView.status != MiFloatView.STATUS.NORMAL
            && MiFloatManager.mFloatView.status != MiFloatView.STATUS.DISABLE) {
            MiFloatManager.getHandler(floatManager).removeMessages(1002);
            MiFloatManager.getHandler(floatManager).sendEmptyMessage(1011);
            return;
        }
        MiFloatManager.getHandler(floatManager).removeMessages(1003);
        MiFloatManager.getHandler(floatManager).removeMessages(1001);
        // In NORMAL or DISABLE status, a tap toggles the popup: it is dismissed if shown, shown
        // otherwise.
        if (MiFloatManager.getFloatView(floatManager) != null && MiFloatManager.getFloatView(floatManager).isShown()) {
            floatManager.dismissPopup();
        } else {
            MiFloatManager.showPopup(floatManager);
        }
    }

    @Override
    public void onPermissionCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1256, new Class[0], void.class).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 133));

        // Refresh and edge clearing happen even when the manager is not ready.
        MiFloatManager.refreshFloat(floatManager);
        MiFloatManager.clearEdgeState(floatManager);

        if (MiFloatManager.isReady(floatManager)) {
            boolean hasPermission = FloatPositionStore.hasOverlayPermission(MiFloatManager.getContext(floatManager));
            // Without overlay permission the view is locked: it is made unclickable and disabled,
            // and its status is set to NOTHING_CAN_DO before the permission dialog opens.
            if (hasPermission) {
                MiFloatManager.enableFloat(floatManager);
            } else {
                MiFloatManager.mFloatView.setClickable(false);
                MiFloatManager.mFloatView.setEnabled(false);
                MiFloatManager.mFloatView.status = MiFloatView.STATUS.NOTHING_CAN_DO;
                MiFloatManager.showPermissionDialog(floatManager);
            }
        }
    }

    @Override
    public void scheduleAutoHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], void.class).isSupported) {
            return;
        }
        // Runs only while the popup is not shown. Removing before sending restarts the timer
        // instead of stacking messages. Example: calls at t=0 and t=2000 ms leave one 1003, due at
        // t=5000 ms.
        if (MiFloatManager.getFloatView(floatManager) == null || !MiFloatManager.getFloatView(floatManager).isShown()) {
            MiFloatManager.getHandler(floatManager).removeMessages(1003);
            MiFloatManager.getHandler(floatManager).sendEmptyMessageDelayed(1003, 3000L);
        }
    }
}
