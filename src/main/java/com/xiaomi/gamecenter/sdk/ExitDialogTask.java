/*
 * When run, builds and shows an AlertDialog on the stored activity with a fixed title, a fixed
 * message and one positive button. Clicking that button goes to ExitDialogClickListener, which
 * reads this task's activity. Android requires dialogs to be shown on the UI thread, so run must
 * execute there.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ExitDialogTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commPlatform;
    public final Activity activity;

    public ExitDialogTask(MiCommplatform miCommplatform, Activity activity) {
        this.commPlatform = miCommplatform;
        this.activity = activity;
    }

    @Override
    public void run() {
        // A set a flag on the PatchProxy result means no dialog is shown.
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 216, new Class[0], void.class).a) {
            return;
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(Base64DecryptUtils.decrypt(new byte[]{}, 212));
        dialogBuilder.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 175));
        // Passing this task lets the listener reach the activity when the button is clicked.
        dialogBuilder.setPositiveButton(Base64DecryptUtils.decrypt(new byte[]{}, 48), new ExitDialogClickListener(this));
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }
}
