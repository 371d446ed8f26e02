/*
 * Builds a modal exit dialog over the given activity from a layout resource looked up by name. It
 * wires the dialog's two buttons to ExitConfirmListener and ExitCancelListener, each given this
 * task. Touch handling on the MiCommplatform singleton is switched off before the dialog is built.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class ExitDialogTask2 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final MiCommplatform owner;

    public ExitDialogTask2(MiCommplatform miCommplatform, Activity activity) {
        this.owner = miCommplatform;
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // A hotfix patch may take over this method.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiCommplatform.getInstance().setTouch(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        View inflate = LayoutInflater.from(this.activity).inflate(ResourceUtils.getLayoutId(this.activity, HexDecryptUtils.decrypt(new byte[]{}, 97)), null);
        Button button = (Button) inflate.findViewById(ResourceUtils.getId(this.activity, Base64DecryptUtils.decrypt(new byte[]{}, 37)));
        Button button2 = (Button) inflate.findViewById(ResourceUtils.getId(this.activity, Base64DecryptUtils.decrypt(new byte[]{}, 13)));
        AlertDialog create = builder.create();
        // The custom view is set on the window after show() because AlertDialog installs its own
        // content when first shown. Set earlier, the view would be replaced by the default layout.
        create.show();
        create.getWindow().setContentView(inflate);
        // Gravity 17 is Gravity.CENTER (CENTER_HORIZONTAL 1 | CENTER_VERTICAL 16), which centres
        // the dialog in the screen.
        create.getWindow().setGravity(17);
        // With both flags off, back presses and taps outside the dialog leave it open.
        create.setCancelable(false);
        create.setCanceledOnTouchOutside(false);
        button2.setOnClickListener(new ExitCancelListener(this));
        button.setOnClickListener(new ExitConfirmListener(this));
    }
}
