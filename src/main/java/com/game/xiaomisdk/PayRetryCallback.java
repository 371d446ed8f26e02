/*
 * Continues a purchase after PayCallback forced a re-login: on success it reissues the same
 * MiBuyInfo with allowRetry false, and on failure it reports status 1 on the original options.
 */
package com.game.xiaomisdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class PayRetryCallback implements XiaomiSdkPlugin.LoginCallback {
    public final PayCallback payCallback;

    public PayRetryCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public void onLoginSuccess(String sessionId) {
        // Passing false makes a second -102 end the purchase instead of logging in again.
        XiaomiSdkPlugin.invokeStartUniPay(payCallback.plugin, payCallback.activity, payCallback.options, payCallback.buyInfo, false);
    }

    @Override
    public void onLoginFailure(int code, String msg) {
        payCallback.options.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 151));
        payCallback.options.setStatusCode(1);
        payCallback.plugin.onAdResult(payCallback.options);
    }
}
