/*
 * Relays keyboard show and hide events from AndroidBug54971Workaround to the float view's keyboard
 * handler, passing the keyboard height unchanged. Each callback logs the height, and does nothing
 * more if the view has no keyboard handler.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

public class FloatViewKeyboardListener implements AndroidBug54971Workaround.KeyboardListener 

{
	/**
	 * Robust插桩状态标识
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * View whose keyboard handler receives the events; set once in the constructor.
	 */
	public final MiFloatView floatView;

	public FloatViewKeyboardListener(MiFloatView floatView) {
		this.floatView = floatView;
	}

	@Override
	public void onKeyboardShown(int keyboardHeight) {

        // The int height is boxed into an Integer for the PatchProxy argument array; when the a
        // flag is set, logging and forwarding are skipped.
        if (PatchProxy.a(new Object[]{new Integer(keyboardHeight)}, this, changeQuickRedirect, false, 1303,
                new Class[]{int.class}, Void.TYPE).a) {
            return;
        }

		Logger.d(MiFloatView.getLogTag(),
				HexDecryptUtils.decrypt(new byte[]{}, 195) + keyboardHeight);
		// Without a handler the event is only logged.
		if(MiFloatView.getKeyboardHandler(floatView)!=null){
			MiFloatView.getKeyboardHandler(floatView).handleKeyboardShown(keyboardHeight);
		}
	}

	@Override
	public void onKeyboardHidden(int keyboardHeight) {

        if (PatchProxy.a(new Object[]{new Integer(keyboardHeight)}, this, changeQuickRedirect, false, 1304,
                new Class[]{int.class}, Void.TYPE).a) {
            return;
        }

		Logger.d(MiFloatView.getLogTag(),
				HexDecryptUtils.decrypt(new byte[]{}, 28) + keyboardHeight);
		// Same rule as for the shown event: the hidden event is forwarded only when a handler
		// exists.
		if(MiFloatView.getKeyboardHandler(floatView)!=null){
			MiFloatView.getKeyboardHandler(floatView).handleKeyboardHidden(keyboardHeight);
		}

	}

}
