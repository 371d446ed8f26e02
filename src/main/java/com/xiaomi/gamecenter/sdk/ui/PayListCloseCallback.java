/*
 * Ends the pay list screen once a real-name verification step reports back. Success and failure
 * take the same steps in the same order: pass the activity's CallModel to CallModel.remove, report
 * a result string to the optional PayCallback under the saved request code, then finish the
 * activity without a transition animation. closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class PayListCloseCallback implements OnRealNameVerifyProcessListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;
    public final int requestCode;
    public final PayCallback callback;

    public PayListCloseCallback(PayListActivity activity, PayCallback callback, int requestCode) {
        this.activity = activity;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1075, new Class[0], Void.TYPE).a) {
            return;
        }
        CallModel.remove(PayListActivity.getCallModel(this.activity));
        PayCallback payCallback = this.callback;
        // A null callback is allowed, and the activity is still finished, so the screen does not
        // stay open when no one is listening.
        if (payCallback != null) {
            payCallback.onResult(this.requestCode, Base64DecryptUtils.decrypt(new byte[]{}, 255));
        }
        this.activity.finish();
        // Passing 0 for both the enter and exit animations closes the screen with no transition.
        this.activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onFailure() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1076, new Class[0], Void.TYPE).a) {
            return;
        }
        CallModel.remove(PayListActivity.getCallModel(this.activity));
        PayCallback payCallback = this.callback;
        if (payCallback != null) {
            payCallback.onResult(this.requestCode, Base64DecryptUtils.decrypt(new byte[]{}, 3));
        }
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
    }

    @Override
    public void closeProgress() {
    }
}
