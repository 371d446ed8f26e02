/*
 * Handles the positive button of the dialog built by ExitDialogTask: it passes the task's activity
 * and a fixed string to ContextUtils.launch, then dismisses the dialog.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.DialogInterface;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ContextUtils;

public class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ExitDialogTask owner;

    public ExitDialogClickListener(ExitDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A set a flag on the PatchProxy result skips both the launch and the dismiss.
        if (PatchProxy.a(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 217,
                new Class[]{DialogInterface.class, int.class}, void.class).a) {
            return;
        }
        // The activity comes from the owning task, so the launch uses the same activity that
        // showed the dialog.
        ContextUtils.launch(this.owner.activity, HexDecryptUtils.decrypt(new byte[]{}, 239), "");
        dialogInterface.dismiss();
    }
}
