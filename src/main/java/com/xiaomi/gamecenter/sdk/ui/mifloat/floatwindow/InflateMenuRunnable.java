/*
 * Builds and shows a dialog over the manager's root layout. It inflates the dialog view once,
 * stores it on the manager through setDialogView, and reuses it on later runs. Each run detaches
 * the dialog, adds a full-size mask view and then the dialog on top, and wires the check box,
 * close and confirm controls to listeners that get this runnable. It then starts the logo's frame
 * animation and cancels pending messages 1000 and 1012 on the manager's handler.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewHelper;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

/**
 * 加载菜单
 * 
 */
public class InflateMenuRunnable implements Runnable {
    /**
     * Robust插桩状态标识
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Manager that supplies the context, root layout, handler and cached dialog view; every step
	 * reads from it.
	 */
	public final MiFloatManager manager;

	public InflateMenuRunnable(MiFloatManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {

		if (PatchProxy.a(new Object[]{}, this, changeQuickRedirect, false, 1243,
				new Class[]{}, Void.TYPE).a) {
			return;
		}

		// Inflates only on first use. The null root leaves the new view without a parent, so it
		// can be added to the root layout below.
		if (MiFloatManager.getDialogView(manager) == null) {
			int layoutId = ResourceUtils
					.getLayoutId(
							MiFloatManager.getContext(manager),
							HexDecryptUtils.decrypt(new byte[]{}, 81));
			MiFloatManager.setDialogView(
					manager,
					LayoutInflater.from(MiFloatManager.getContext(manager)).inflate(
							layoutId, null));
		}
		// The cached dialog may still sit in a parent from an earlier run; removing it first
		// avoids the IllegalStateException that addView throws for a view that already has a
		// parent.
		ViewHelper.removeFromParent(MiFloatManager.getDialogView(manager));

		// The mask fills the root layout and takes touches through DialogMaskTouchListener. It is
		// added before the dialog so the dialog draws above it.
		View mask = new View(MiFloatManager.getContext(manager));
		mask.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		int bgResId = ResourceUtils
				.getBackgroundId(
						MiFloatManager.getContext(manager),
						HexDecryptUtils.decrypt(new byte[]{}, 225));
		mask.setBackgroundResource(bgResId);
		mask.setOnTouchListener(new DialogMaskTouchListener(this));
		MiFloatManager.getRootLayout(manager).addView(mask);
		MiFloatManager.getRootLayout(manager).addView(MiFloatManager.getDialogView(manager));
		int cbId = ResourceUtils.getViewId(MiFloatManager.getContext(manager),
				Base64DecryptUtils.decrypt(new byte[]{}, 36));
		CheckBox cb = (CheckBox) MiFloatManager.getDialogView(manager).findViewById(
				cbId);
		// The check box is cleared on each show, so a reused dialog does not keep the last choice.
		cb.setChecked(false);
		cb.setOnClickListener(new DialogCheckBoxClickListener(this));
		// The close listener is given the mask. The confirm listener below is given both the mask
		// and the check box.
		int closeId = ResourceUtils.getViewId(MiFloatManager.getContext(manager),
				Base64DecryptUtils.decrypt(new byte[]{}, 68));
		MiFloatManager.getDialogView(manager).findViewById(closeId)
				.setOnClickListener(new DialogCloseClickListener(this,mask));
		int confirmId = ResourceUtils
				.getViewId(MiFloatManager.getContext(manager),
						HexDecryptUtils.decrypt(new byte[]{}, 155));
		MiFloatManager.getDialogView(manager).findViewById(confirmId)
				.setOnClickListener(new DialogConfirmClickListener(this,mask,cb));
		int logoId = ResourceUtils.getViewId(MiFloatManager.getContext(manager),
				HexDecryptUtils.decrypt(new byte[]{}, 42));
		ImageView logo = (ImageView) MiFloatManager.getDialogView(manager)
				.findViewById(logoId);
		// The drawable is cast to AnimationDrawable, so the resource must be an animation list or
		// a ClassCastException is thrown.
		logo.setImageResource(ResourceUtils.getDrawableId(MiFloatManager.getContext(manager),
				Base64DecryptUtils.decrypt(new byte[]{}, 131)));
		((AnimationDrawable) logo.getDrawable()).start();
		// Pending messages 1000 and 1012 are dropped only after the dialog is in place.
		MiFloatManager.getHandler(manager).removeMessages(1000);
		MiFloatManager.getHandler(manager).removeMessages(1012);
	}

}
