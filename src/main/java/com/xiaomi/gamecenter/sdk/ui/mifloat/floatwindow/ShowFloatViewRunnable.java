/*
 * Opens the float menu next to the float view. It resets handler messages, refreshes and resets
 * the float view, and works out where the menu goes inside the manager's bounds. It then adds the
 * menu mask and the menu view to the root layout, marks the menu shown on the manager, refreshes
 * the manager's float view and reports the menu as shown. Any exception is caught and printed,
 * which can leave the menu partly added or not added at all.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuLayoutHelper;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewHelper;

/**
 * 显示悬浮框
 * 
 */
public class ShowFloatViewRunnable implements Runnable {
    /**
     * Robust插桩状态标识
     */
     public static ChangeQuickRedirect changeQuickRedirect;
	public final MiFloatManager manager;
	public final MiFloatView floatView;
	public final View menuView;

	public ShowFloatViewRunnable(MiFloatManager manager, MiFloatView floatView,
			View menuView) {
		this.manager = manager;
		this.floatView = floatView;
		this.menuView = menuView;
	}

	@Override
	public void run() {

		if (PatchProxy.a(new Object[]{}, this, changeQuickRedirect, false, 1247,
				new Class[]{}, Void.TYPE).a) {
			return;
		}

		try {
			// Messages 1000, 1012 and 1001 are dropped first and a fresh 1000 is sent at once, so
			// stale copies do not run after this one.
			MiFloatManager.getHandler(manager).removeMessages(1000);
			MiFloatManager.getHandler(manager).removeMessages(1012);
			MiFloatManager.getHandler(manager).removeMessages(1001);
			MiFloatManager.getHandler(manager).sendEmptyMessage(1000);
			int menuWidth = MenuLayoutHelper.getInstance().getMenuWidth();
			int menuHeight = MenuLayoutHelper.getInstance().getMenuHeight();
			// Refresh and reset run before the position is read, so left and top come from the
			// reset state.
			floatView.refresh();
			floatView.reset();
			int left = floatView.getFloatLeft();
			int top = floatView.getFloatTop();
			int floatWidth = floatView.getFloatWidth();
			floatView.getFloatHeight();
			int bounderWidth = manager.bounds.width;
			int bounderHeight = manager.bounds.height;
			// 悬浮框在右半边时菜单放在其左侧，否则紧贴其右侧
			boolean showRight = (left + floatWidth / 2) >= (bounderWidth / 2)
					|| floatView.isAtRight();
			int menuLeft;
			if (showRight) {
				menuLeft = bounderWidth - floatWidth - menuWidth;
			} else {
				menuLeft = floatWidth;
			}
			// Example clamp: with bounds height 720, top 600 and menu height 300, 900 >= 720, so
			// top becomes 420 and the menu's bottom meets the bound. A menu taller than the bounds
			// gives a negative top.
			if (bounderHeight <= top + menuHeight) {
				top = bounderHeight - menuHeight;
			}
			// Detaches the menu from any earlier parent so the addView below does not throw.
			ViewHelper.removeFromParent(menuView);
			FrameLayout.LayoutParams p1 = new FrameLayout.LayoutParams(menuWidth, menuHeight);
			p1.leftMargin = menuLeft;
			p1.topMargin = top;
			Logger.d(MiFloatManager.getLogTag(),
					HexDecryptUtils.decrypt(new byte[]{}, 228) + menuLeft + Base64DecryptUtils.decrypt(new byte[]{}, 181) + top);
			// The mask is added before the menu so it lies underneath it.
			MiFloatManager.getRootLayout(manager).addView(MiFloatManager.getMenuMask(manager));
			MiFloatManager.getRootLayout(manager).addView(menuView, p1);
			// The menu is flagged shown only after both views are added; an exception earlier
			// leaves the flag unchanged.
			MiFloatManager.setMenuShown(manager,true);
			MiFloatManager.mFloatView.refresh();
			MiFloatDataReport.reportMenuShown();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
