/*
 * Turns the result code of a Xiaomi pay request into a status on the shared SdkOptions and reports
 * it through the plugin's onAdResult. Code -102 starts a fresh login, and PayRetryCallback then
 * repeats the same purchase with retry turned off, so a purchase is re-logged-in at most once. On
 * success the order is also confirmed back to Xiaomi with invokeReportOrder.
 */
package com.game.xiaomisdk;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.device.utils.LogHelper;
import app.lifecycle3.SdkOptions;

/**
 * Holds everything needed to run the same purchase again after a re-login, so PayRetryCallback can
 * rebuild the call from these fields alone.
 */
public class PayCallback implements OnPayProcessListener {
    public final XiaomiSdkPlugin plugin;
    public final SdkOptions options;
    /**
     * True on the first attempt from createOrderAndPay and false on the retry from
     * PayRetryCallback; this is what stops a loop of logins.
     */
    public final boolean allowRetry;
    public final Activity activity;
    public final MiBuyInfo buyInfo;

    public PayCallback(XiaomiSdkPlugin plugin, SdkOptions options, boolean allowRetry, Activity activity, MiBuyInfo buyInfo) {
        this.plugin = plugin;
        this.options = options;
        this.allowRetry = allowRetry;
        this.activity = activity;
        this.buyInfo = buyInfo;
    }

    @Override
    public void finishPayProcess(int code) {
        LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 117) + code);
        // With allowRetry false, -102 ends here without calling onAdResult, so the caller gets no
        // result for that attempt.
        if (code == -102) {
            if (allowRetry) {
                XiaomiSdkPlugin.invokeLogin(plugin, activity, new PayRetryCallback(this));
            }
        } else if (code == 0) {
            options.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 184));
            options.setStatusCode(0);
            plugin.onAdResult(options);
            // The order id passed is options.getContent(), the same value createOrderAndPay stored
            // as the MiBuyInfo cpOrderId.
            XiaomiSdkPlugin.invokeReportOrder(plugin, options.getContent(), HexDecryptUtils.decrypt(new byte[]{}, 188), true);
        } else if (code == -18004 || code == -12) {
            options.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 74));
            options.setStatusCode(2);
            plugin.onAdResult(options);
        } else {
            options.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 179));
            options.setStatusCode(1);
            plugin.onAdResult(options);
        }
    }
}
