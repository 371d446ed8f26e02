/*
 * Runnable that shows a long toast in the manager's context, with its text produced by
 * HexDecryptUtils. It changes no other state. Toast.makeText needs a thread with a Looper.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.widget.Toast;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 显示提示的任务。
 * 
 * <p>在悬浮窗管理器的上下文中显示一条提示信息。
 */
public class FloatToastTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 悬浮窗管理器引用 */
    public final MiFloatManager floatManager;

    /**
     * 构造函数。
     * 
     * @param manager 悬浮窗管理器实例
     */
    public FloatToastTask(MiFloatManager manager) {
        floatManager = manager;
    }

    @Override
    public void run() {
        // When PatchProxy reports the call as supported, no toast is shown.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1250, new Class[0], void.class).isSupported) {
            return;
        }
        Toast.makeText(MiFloatManager.getContext(floatManager), HexDecryptUtils.decrypt(new byte[]{}, 188),
                Toast.LENGTH_LONG).show();
    }
}
