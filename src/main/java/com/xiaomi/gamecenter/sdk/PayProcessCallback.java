/*
 * Turns the outcome of a pay flow into SDK state and a notification to the listener. Both paths
 * first mark a fixed key as unverified in VerifyStatusRegistry. On failure it shows the service's
 * message as a toast, resets the pay state and passes on a mapped error code. On success it
 * records tracking events, marks the payment as succeeded for the activity and passes 0.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.VerifyStatusRegistry;
import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.PackgeInfoHelper;

public class PayProcessCallback implements PayCallback {

    public final String packageName;

    public final Activity activity;

    public final OnPayProcessListener listener;

    public PayProcessCallback(String packageName, Activity activity, OnPayProcessListener listener) {
        this.packageName = packageName;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onFailure(int code, String message) {
        VerifyStatusRegistry.setUnverified(HexDecryptUtils.decrypt(new byte[]{}, 24));
        String error = Logger.DEF_TAG;
        StringBuilder log = new StringBuilder();
        log.append(HexDecryptUtils.decrypt(new byte[]{}, 15));
        log.append(code);
        log.append(Base64DecryptUtils.decrypt(new byte[]{}, 145));
        log.append(message);
        Logger.d(error, log.toString());
        // The service's message is shown to the user unchanged; Toast needs a thread with a
        // Looper.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        // The pay state is reset before the listener hears of the failure.
        SDKPaymentUtil.resetPayState();
        // 713 and 606 become -18005, and any other code becomes -18003; for example, 500 becomes
        // -18003.
        int errCode = code == 713 || code == 606 ? -18005 : -18003;
        SDKPaymentUtil.notifyPayResult(errCode, listener);
    }

    @Override
    public void onSuccess(String message) {
        VerifyStatusRegistry.setUnverified(HexDecryptUtils.decrypt(new byte[]{}, 215));
        Logger.d(Logger.DEF_TAG, HexDecryptUtils.decrypt(new byte[]{}, 60) + message);

        // The account type's ordinal goes into the event step. When no type is known, a different
        // event is sent with no step.
        AccountType accountType = PackgeInfoHelper.getInstance().getAccountType(packageName);
        if (accountType != null) {
            String type = String.valueOf(accountType.ordinal());
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(153).eventType(HexDecryptUtils.decrypt(new byte[]{}, 121)).step(type).build());

        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(153).eventType(HexDecryptUtils.decrypt(new byte[]{}, 46)).build());
        }
        // Unlike onFailure, this path does not reset the pay state.
        SDKAccountUtil.onPaySucceeded(activity);
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3090).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 0)).build());
        SDKPaymentUtil.notifyPayResult(0, listener);
    }
}
