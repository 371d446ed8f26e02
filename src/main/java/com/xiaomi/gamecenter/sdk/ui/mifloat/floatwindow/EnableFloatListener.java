/*
 * Turns the floating window on when clicked. It closes the dialog and fetches a SensorManager from
 * the manager's context, storing it on the manager. It then tries to register the manager's sensor
 * listener on the first accelerometer found and logs the outcome. Whether or not a sensor was
 * found, it then writes true under a boolean key in a private preference file and calls the
 * optional callback. A device without an accelerometer therefore still ends with the setting on.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

/**
 * 启用悬浮窗的监听器。
 * 
 * <p>点击后关闭对话框，启用悬浮窗功能并保存设置。
 * 同时尝试查找并注册加速度传感器（不做强依赖）。
 */
public class EnableFloatListener implements View.OnClickListener {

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
    public EnableFloatListener(MiFloatManager manager, Dialog dialog, MiFloatManager.FloatDismissCallback callback) {
        floatManager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy reports the call as supported, the body is skipped entirely, including
        // the dialog dismissal.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1252, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        dialog.dismiss();
        // The manager's stored sensor manager is replaced on every click by whatever
        // getSystemService returns, which may be null.
        MiFloatManager.setSensorManager(floatManager, (SensorManager) MiFloatManager.getContext(floatManager).getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 72)));
        // With no sensor manager the whole sensor block, including its log line, is skipped and
        // the method goes straight to the preference write.
        if (MiFloatManager.getSensorManager(floatManager) != null) {
            String result;
            List<Sensor> sensorList = MiFloatManager.getSensorManager(floatManager).getSensorList(Sensor.TYPE_ACCELEROMETER);
            // Each of the three outcomes produces one error-level log line: a null list, an empty
            // list, or the registration result.
            if (sensorList == null) {
                result = Base64DecryptUtils.decrypt(new byte[]{}, 162);
            } else if (sensorList.size() == 0) {
                result = Base64DecryptUtils.decrypt(new byte[]{}, 161);
            } else {
                // Only the first accelerometer in the list is used, at the SENSOR_DELAY_UI rate.
                // registerListener returns false when registration fails, and that boolean is
                // appended to the log text.
                boolean flag = MiFloatManager.getSensorManager(floatManager).registerListener(MiFloatManager.getSensorListener(floatManager),sensorList.get(0), SensorManager.SENSOR_DELAY_UI);
                result = HexDecryptUtils.decrypt(new byte[]{}, 20) + flag;
            }
            Logger.e(result);
        }
        SharedPreferences sp = MiFloatManager.getContext(floatManager).getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 2), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 110), true);
        editor.apply();
        // The field is copied to a local before the null check; when it is null, no callback is
        // made.
        MiFloatManager.FloatDismissCallback callback = this.callback;
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
