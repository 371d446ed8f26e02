/*
 * Handles the two buttons of a PayLimitNoticeDialog. Confirming resumes payment on the
 * PayListActivity, but only if the stored code matches. Cancelling fails the payment with error
 * 3106. Both paths reach the activity through the callback's payListActivity field.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

public class PayLimitNoticeListener implements PayLimitNoticeDialog.NoticeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity.PayLimitCheckCallback activity;
    public final String expectedCode;

    public PayLimitNoticeListener(PayListActivity.PayLimitCheckCallback activity, String expectedStr) {
        this.activity = activity;
        this.expectedCode = expectedStr;
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], Void.TYPE).a) {
            return;
        }
        // Calling equals on the decrypted string means a null expectedCode just fails the match;
        // on a mismatch the method returns without any call.
        if (Base64DecryptUtils.decrypt(new byte[]{}, 140).equals(this.expectedCode)) {
            PayListActivity.continuePay(this.activity.payListActivity);
        }
    }

    @Override
    public void onCancel() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1087, new Class[0], Void.TYPE).a) {
            return;
        }
        PayListActivity.onPayError(this.activity.payListActivity, 3106, Base64DecryptUtils.decrypt(new byte[]{}, 234));
    }
}
