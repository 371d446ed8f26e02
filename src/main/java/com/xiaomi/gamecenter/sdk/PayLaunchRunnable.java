/*
 * Makes one payment request through the game center service. Unless the ROM name matches one of
 * two fixed names, it first starts a component in the target package and sleeps 500 ms, so running
 * it on the UI thread would freeze the UI. It then checks the buy info and the service connection,
 * calls miUniPay and reports a result code to the listener. Failures before the call and any
 * exception reset the pay state and are reported as -18003. The finally block switches touch off
 * on every exit, including early returns.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

public class PayLaunchRunnable implements Runnable {

    public final MiBuyInfo buyInfo;

    public final Activity activity;

    public final OnPayProcessListener listener;

    public PayLaunchRunnable(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        this.activity = activity;
        this.buyInfo = buyInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        OSUtils.ROM rom = com.xiaomi.gamecenter.sdk.utils.OSUtils.getRom();
        // The ROM enum name is compared without regard to case, and a match with either name skips
        // the launch step.
        if (!Base64DecryptUtils.decrypt(new byte[]{}, 81).equalsIgnoreCase(rom.name()) &&
                !Base64DecryptUtils.decrypt(new byte[]{}, 82).equalsIgnoreCase(rom.name())) {
            Intent intentService = new Intent();
            ComponentName cnPayService = new ComponentName(com.xiaomi.gamecenter.sdk.AppDeviceInfo.targetPackageName, Base64DecryptUtils.decrypt(new byte[]{}, 108));
            try {
                intentService.setComponent(cnPayService);
                intentService.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 35));
                activity.startActivity(intentService);
                // 启动后稍作等待
                java.lang.Thread.sleep(500L);
            } catch (Exception e) {
                // A failed launch is only printed, and the payment goes on.
                e.printStackTrace();
            }
        }

        MiCommplatform instance = MiCommplatform.getInstance();
        try {
            // Invalid buy info is reported without contacting the service.
            if (!buyInfo.isValid()) {
                instance.setTouch(false);
                SDKPaymentUtil.resetPayState();
                listener.finishPayProcess(-18003);
                return;
            }
            int retContactService = SDKConnection.checkConnection();
            // Any nonzero result from checkConnection means there is no usable connection.
            if (retContactService != 0) {
                instance.setTouch(false);
                SDKPaymentUtil.resetPayState();
                listener.finishPayProcess(-18003);
                return;
            }
            IGameCenterSDK gc = SDKConnection.getService();
            int payCode = gc.miUniPay(buyInfo, instance.getVersion(), null);
            instance.setTouch(false);
            // -18008 shows a toast but reaches the listener as -18003.
            if (payCode == -18008) {
                instance.sendToastMsg();
                SDKPaymentUtil.resetPayState();
                listener.finishPayProcess(-18003);
                return;
            }
            // When the user has changed, it returns without notifying the listener or resetting
            // the pay state.
            if (instance.checkUserChanged(activity, payCode)) return;
            // Only 0 counts as success, and it leaves the pay state as it is. Any other code
            // resets the state and reaches the listener unchanged; for example, -18004 arrives as
            // -18004.
            if (payCode == 0) {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(153).eventType(HexDecryptUtils.decrypt(new byte[]{}, 122)).build());

                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3091).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 169)).build());
                SDKAccountUtil.onPaySucceeded(activity);
            } else {
                SDKPaymentUtil.resetPayState();
            }
            listener.finishPayProcess(payCode);
            instance.sendLogToSDKSerivce(HexDecryptUtils.decrypt(new byte[]{}, 126) + payCode);
        } catch (Exception e) {
            // Exceptions thrown by finishPayProcess above also land here, so the listener can be
            // called a second time with -18003.
            instance.sendLogToSDKSerivce(HexDecryptUtils.decrypt(new byte[]{}, 47) + e.toString());
            e.printStackTrace();
            try {
                instance.setTouch(false);
                SDKPaymentUtil.resetPayState();
                listener.finishPayProcess(-18003);
                return;
            } catch (Exception ee) {
                // A failure while reporting the error is only printed.
                ee.printStackTrace();
            }
        } finally {
            instance.setTouch(false);
        }
    }
}
