/*
 * Runnable that binds MiFloatManager.getInstance() to the context held by floatManager and then
 * calls reattach on it. Both calls go to the instance from getInstance, not to the held manager.
 * Any Throwable is caught and logged with its stack trace, so nothing escapes run.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 悬浮窗重新附着到上下文的任务。
 * 
 * <p>重新将悬浮窗附着到管理器的上下文。
 */
public class FloatReattachTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 悬浮窗管理器引用 */
    public final MiFloatManager floatManager;

    /**
     * 构造函数。
     * 
     * @param manager 悬浮窗管理器实例
     */
    public FloatReattachTask(MiFloatManager manager) {
        floatManager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1249, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            // attachToContext is called before reattach. If it throws, reattach is skipped and
            // only the log line is written.
            MiFloatManager.getInstance().attachToContext(MiFloatManager.getContext(floatManager));
            MiFloatManager.getInstance().reattach();
        } catch (Throwable t) {
            Logger.e(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 172)
                    + Logger.getStackTraceString(t));
        }
    }
}
