/*
 * Turns the floating window off when clicked. It writes false under a boolean key in a private
 * preference file of the manager's context, unregisters the manager's sensor listener, dismisses
 * the dialog, and finally calls the optional callback. Every piece of state it touches is reached
 * through MiFloatManager's static accessors on the held manager.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 禁用悬浮窗的监听器。
 * 
 * <p>点击后保存关闭设置、注销传感器监听并关闭对话框。
 */
public class DisableFloatListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 悬浮窗管理器引用 */
    public final MiFloatManager floatManager;
    
    /** 要关闭的对话框 */
    public final Dialog dialog;
    
    /** 悬浮窗关闭回调 */
    public final MiFloatManager.FloatDismissCallback callback;

    /**
     * 构造函数。
     * 
     * @param manager 悬浮窗管理器实例
     * @param dialog 要关闭的对话框
     * @param callback 悬浮窗关闭回调
     */
    public DisableFloatListener(MiFloatManager manager, Dialog dialog, MiFloatManager.FloatDismissCallback callback) {
        floatManager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy reports the call as supported, the method returns at once and none of
        // the steps below run.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1251, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        SharedPreferences sp = MiFloatManager.getContext(floatManager).getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 94),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 3), false);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this line already sees false.
        editor.apply();
        // The listener removed here comes from the same getSensorListener getter that
        // EnableFloatListener registers with.
        MiFloatManager.getSensorManager(floatManager).unregisterListener(MiFloatManager.getSensorListener(floatManager));
        dialog.dismiss();
        // The callback runs last, after the dialog is closed; a null callback is simply skipped.
        MiFloatManager.FloatDismissCallback callback = this.callback;
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
