/*
 * Same shape as PayResultTrackingCallback with different counter numbers: a payment outcome is
 * counted through DataCollectFactory and then forwarded to the PayListActivity. Success tracks
 * 3080, then calls onPaySuccess with the result. An error tracks 3082 for code 185 or 3081 for any
 * other code, then calls onPayError with the code and message as received.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

public class PayResultTrackingFallbackCallback implements PayResultCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayResultTrackingFallbackCallback(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        if (PatchProxy.a(new Object[]{result}, this, changeQuickRedirect, false, 1074, new Class[]{String.class}, Void.TYPE).a) {
            return;
        }
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3080).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 88)).build());
        PayListActivity.onPaySuccess(activity, result);
    }

    @Override
    public void onError(int code, String message) {
        if (PatchProxy.a(new Object[]{code, message}, this, changeQuickRedirect, false, 1073, new Class[]{Integer.TYPE, String.class}, Void.TYPE).a) {
            return;
        }
        // The counter is recorded before the activity is told, so it is sent whatever onPayError
        // does next; code 185 records 3082, while code 0 records 3081.
        if (code == 185) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3082).eventType(HexDecryptUtils.decrypt(new byte[]{}, 131)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3081).eventType(HexDecryptUtils.decrypt(new byte[]{}, 142)).build());
        }
        PayListActivity.onPayError(activity, code, message);
    }
}
