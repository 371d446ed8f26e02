/*
 * Runnable that removes the menu and float views from their parents, clears the manager's
 * float-view reference and attached flag, and then optionally refreshes the float. If the float is
 * visible it also relayouts mFloatView. Exceptions are logged, not rethrown, and a failure at any
 * step leaves the steps after it undone.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewHelper;

/**
 * 悬浮窗重置任务。
 * 
 * <p>先分离相关视图，然后在需要时重新添加悬浮窗。
 * 
 * <p>主要功能：
 * <ul>
 *   <li>分离菜单视图</li>
 *   <li>分离悬浮窗视图</li>
 *   <li>清除悬浮窗引用</li>
 *   <li>重置附加状态</li>
 *   <li>可选地重新添加悬浮窗</li>
 *   <li>刷新布局显示</li>
 * </ul>
 */
public class FloatResetTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 悬浮窗管理器引用 */
    public final MiFloatManager floatManager;
    
    /** 重置后是否重新添加悬浮窗 */
    public final boolean restoreOnRun;

    /**
     * 构造函数。
     * 
     * @param manager 悬浮窗管理器实例
     * @param restoreOnRun 重置后是否重新添加悬浮窗
     */
    public FloatResetTask(MiFloatManager manager, boolean restoreOnRun) {
        floatManager = manager;
        this.restoreOnRun = restoreOnRun;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            // The menu view is detached before the float view. The reference is cleared only after
            // detaching, so detachView still receives the live view.
            ViewHelper.detachView(MiFloatManager.getMenuView(floatManager));
            ViewHelper.detachView(MiFloatManager.getFloatView(floatManager));
            MiFloatManager.setFloatView(floatManager, null);
            MiFloatManager.setFloatAttached(floatManager, false);

            // With restoreOnRun false, the views stay removed and no refresh is made.
            if (restoreOnRun) {
                MiFloatManager.refreshFloat(floatManager);
            }

            // The relayout check is independent of restoreOnRun and uses the static mFloatView
            // rather than the cleared reference.
            if (MiFloatManager.isFloatVisible(floatManager)) {
                MiFloatManager.mFloatView.refreshLayout();
            }
        } catch (Exception e) {
            Logger.e(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 95)
                + Logger.getStackTraceString(e));
        }
    }
}
