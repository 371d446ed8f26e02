/*
 * Relays the result of real-name verification back to a PayListActivity. On success the activity
 * carries on through onRealNameVerified. On failure the payment ends through onPayError with code
 * -1001. closeProgress is left empty.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class PayListRealNameListener implements OnRealNameVerifyProcessListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayListRealNameListener(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1070, new Class[0], Void.TYPE).a) {
            return;
        }
        PayListActivity.onRealNameVerified(activity);
    }

    @Override
    public void onFailure() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1069, new Class[0], Void.TYPE).a) {
            return;
        }
        // Uses the same -1001 code as RealNameVerifyExitListener, but unlike that class it does
        // not finish the activity before reporting.
        PayListActivity.onPayError(activity, -1001, Base64DecryptUtils.decrypt(new byte[]{}, 224));
    }

    @Override
    public void closeProgress() {
    }
}
