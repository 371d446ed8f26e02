/*
 * Reacts to three kinds of display change for the floating window, working through MiFloatManager
 * statics and ScreenHelper. onLayoutChanged and onSizeChanged re-read the screen metrics. Each
 * then rewrites one coordinate of the manager's shared position field, y and x respectively, with
 * log lines around the update. onConfigurationChanged first hands the context back to the manager.
 * If the float is showing, it then resets pending handler messages and the view's animation and
 * refreshes the float. Last, it repositions the float when a reposition is pending.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenHelper;

/**
 * 悬浮窗配置变化监听器。
 * 
 * <p>处理配置变化（屏幕方向、屏幕尺寸）并更新悬浮窗位置和显示。
 * 
 * <p>主要功能：
 * <ul>
 *   <li>处理布局变化</li>
 *   <li>处理配置变化</li>
 *   <li>处理屏幕尺寸变化</li>
 *   <li>更新悬浮窗位置</li>
 * </ul>
 */
public class FloatConfigListener implements FloatConfigCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 悬浮窗管理器引用 */
    public final MiFloatManager floatManager;
    
    /** 上下文 */
    public final Context context;

    /**
     * 构造函数。
     * 
     * @param manager 悬浮窗管理器实例
     * @param context 上下文
     */
    public FloatConfigListener(MiFloatManager manager, Context context) {
        floatManager = manager;
        this.context = context;
    }

    @Override
    public void onLayoutChanged(int layoutDirection) {
        // When PatchProxy reports the call as supported, the layout update is skipped and position
        // stays as it was.
        if (PatchProxy.proxy(new Object[]{new Integer(layoutDirection)}, this, changeQuickRedirect, false, 1261,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 233));
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 236) + layoutDirection);
        // Width and height are read before refreshScreenMetrics and refreshOrientation run. The y
        // computed below therefore uses the height from before this refresh.
        int screenWidth = ScreenHelper.getScreenWidth(context);
        int screenHeight = ScreenHelper.getScreenHeight(context);
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 229) + screenWidth + HexDecryptUtils.decrypt(new byte[]{}, 188) + screenHeight);
        ScreenHelper.refreshScreenMetrics(context);
        ScreenHelper.refreshOrientation(context);
        int navBarHeight = ScreenHelper.getNavigationBarHeight(context);
        // Example: with height 2400 and a 130 px navigation bar at the bottom, y becomes 2270;
        // with the bar elsewhere, y becomes 2400. position.x is not touched here.
        if (ScreenHelper.isNavigationBarAtBottom(context)) {
            floatManager.position.y = screenHeight - navBarHeight;
        } else {
            floatManager.position.y = screenHeight;
        }
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 128) + floatManager.position);
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 122));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1260,
                new Class[]{Configuration.class}, void.class).isSupported) {
            return;
        }
        // The context is updated first, so every manager call below works against it.
        MiFloatManager.updateContext(floatManager, context);

        if (MiFloatManager.isFloatShowing(floatManager)) {
            // Pending 1000, 1012, 1003 and 1001 messages are cleared, 1002 is queued, and the
            // float view's running animation is cancelled. All of this happens before any
            // edge-hidden state is reported back to the handler.
            MiFloatManager.getHandler(floatManager).removeMessages(1000);
            MiFloatManager.getHandler(floatManager).removeMessages(1012);
            MiFloatManager.getHandler(floatManager).sendEmptyMessage(1002);
            MiFloatManager.getHandler(floatManager).removeMessages(1003);
            MiFloatManager.getHandler(floatManager).removeMessages(1001);
            MiFloatManager.mFloatView.cancelAnimation();

            // The left edge is checked first. A view hidden at neither edge sends neither 1009 nor
            // 1010 but is still refreshed.
            if (MiFloatManager.mFloatView.isLeftHidden()) {
                MiFloatManager.getHandler(floatManager).sendEmptyMessage(1009);
            } else if (MiFloatManager.mFloatView.isRightHidden()) {
                MiFloatManager.getHandler(floatManager).sendEmptyMessage(1010);
            }
            MiFloatManager.refreshFloat(floatManager);
        }

        // This check runs whether or not the float is showing.
        if (MiFloatManager.isPendingReposition(floatManager)) {
            MiFloatManager.repositionFloat(floatManager);
        }
    }

    @Override
    public void onSizeChanged(int sizeChanged) {
        if (PatchProxy.proxy(new Object[]{new Integer(sizeChanged)}, this, changeQuickRedirect, false, 1262,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 83));
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 42) + sizeChanged);
        int screenWidth = ScreenHelper.getScreenWidth(context);
        int screenHeight = ScreenHelper.getScreenHeight(context);
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 129) + screenWidth + HexDecryptUtils.decrypt(new byte[]{}, 236) + screenHeight);
        // The two results are kept so that the navigation bar height is only queried again when
        // the metrics or the orientation actually changed.
        boolean screenChanged = ScreenHelper.refreshScreenMetrics(context);
        boolean orientationChanged = ScreenHelper.refreshOrientation(context);

        // clampToScreen and ensureVisible run on every size change, whether or not anything
        // changed.
        ScreenHelper.clampToScreen(context);

        if (screenChanged || orientationChanged) {
            ScreenHelper.getNavigationBarHeight(context);
        }

        ScreenHelper.ensureVisible(context);
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 123) + MiFloatManager.getContentView(floatManager).getMeasuredHeight());
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 53) + MiFloatManager.getContentView(floatManager).getMeasuredWidth());
        // A content view that is null or not yet measured counts as width 0.
        int contentWidth = MiFloatManager.getContentView(floatManager) != null ? MiFloatManager.getContentView(floatManager).getMeasuredWidth() : 0;
        // Example: with a measured content width of 160, x becomes 160; with 0 on a 1080-wide
        // screen, x becomes 1080. The screen width is the value read before the refresh, and y is
        // left unchanged.
        floatManager.position.x = contentWidth > 0 ? contentWidth : screenWidth;
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 94) + floatManager.position);
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 5));
    }
}
