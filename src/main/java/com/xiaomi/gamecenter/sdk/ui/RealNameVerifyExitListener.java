/*
 * Closes the pay list screen whatever the real-name verification outcome is. Both onSuccess and
 * onFailure finish the activity with no transition animation and then report error -1001 to it
 * through onPayError. The payment is therefore reported as failed on either outcome. closeProgress
 * does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class RealNameVerifyExitListener implements OnRealNameVerifyProcessListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public RealNameVerifyExitListener(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1081, new Class[0], Void.TYPE).a) {
            return;
        }
        // finish runs before onPayError, so the error is reported to an activity already marked as
        // finishing.
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
        PayListActivity.onPayError(this.activity, -1001, HexDecryptUtils.decrypt(new byte[]{}, 233));
    }

    @Override
    public void onFailure() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1080, new Class[0], Void.TYPE).a) {
            return;
        }
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
        PayListActivity.onPayError(this.activity, -1001, HexDecryptUtils.decrypt(new byte[]{}, 29));
    }

    @Override
    public void closeProgress() {
    }
}
