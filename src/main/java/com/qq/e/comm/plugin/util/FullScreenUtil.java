/*
 * Records, restores and forces the fullscreen state of the activity behind a context. Three parts
 * are covered: a FullScreenHost overlay controller, the activity's action bar, and the window's
 * FLAG_FULLSCREEN (1024). getWindowFlags packs each part that is present into a bit pair, and
 * applyWindowFlags reads the same pairs back, so a value captured before enterFullScreen can later
 * restore the earlier state. getActivity unwraps ContextWrapper chains to find the activity that
 * the action bar and window steps need.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.fullscreen.FullScreenController;
import com.qq.e.comm.plugin.fullscreen.FullScreenHost;

public class FullScreenUtil {

	/**
	 * True only when the class named by the decoded string loads and the device runs API 14 or
	 * later; isAltClassAvailable does the same check for a second name.
	 */
	public static boolean isClassAvailable() {
		String className = Base64DecryptUtils.decrypt(new byte[] {}, 232);
		try {
			Class.forName(className);
			if (Build.VERSION.SDK_INT >= 14) {
				return true;
			}
		} catch (ClassNotFoundException e) {
		}
		return false;
	}

	public static boolean isAltClassAvailable() {
		String className = Base64DecryptUtils.decrypt(new byte[] {}, 140);
		try {
			Class.forName(className);
			if (Build.VERSION.SDK_INT >= 14) {
				return true;
			}
		} catch (ClassNotFoundException e) {
		}
		return false;
	}

	public static boolean isIcsOrLater() {
		return Build.VERSION.SDK_INT >= 14;
	}

	@TargetApi(11)
	public static int getWindowFlags(Context context) {
		int result = 0;
		FullScreenHost host = FullScreenHost.getHost(context);
		if (host != null) {
			result |= isOverlayShown(host) ? 4 : 8;
		}
		Activity activity = getActivity(context);
		ActionBar action = activity != null ? activity.getActionBar() : null;
		if (action != null) {
			result |= action.isShowing() ? 1 : 2;
		}
		WindowManager.LayoutParams layoutParams = activity != null ? activity.getWindow().getAttributes() : null;
		if (layoutParams != null) {
			result |= (layoutParams.flags & 1024) > 0 ? 32 : 16;
		}
		return result;
	}

	@TargetApi(11)
	public static void applyWindowFlags(Context context, int flags) {
		FullScreenHost host = FullScreenHost.getHost(context);
		if (host != null) {
			if ((flags & 4) > 0) {
				setOverlayVisible(host, true);
			} else if ((flags & 8) > 0) {
				setOverlayVisible(host, false);
			}
		}
		Activity activity = getActivity(context);
		ActionBar action = activity != null ? activity.getActionBar() : null;
		if (action != null) {
			if ((flags & 2) > 0) {
				action.hide();
			} else if ((flags & 1) > 0) {
				action.show();
			}
		}
		if (activity != null) {
			if ((flags & 16) > 0) {
				activity.getWindow().clearFlags(1024);
			} else if ((flags & 32) > 0) {
				activity.getWindow().addFlags(1024);
			}
		}
	}

	@TargetApi(11)
	public static void enterFullScreen(Context context) {
		FullScreenHost host = FullScreenHost.getHost(context);
		if (host != null) {
			setOverlayVisible(host, false);
		}
		Activity activity = getActivity(context);
		ActionBar action = activity != null ? activity.getActionBar() : null;
		if (action != null) {
			action.hide();
		}
		if (activity != null) {
			activity.getWindow().setFlags(1024, 1024);
		}
	}

	/**
	 * The controller is disabled before it is shown or hidden; a host without a controller is left
	 * alone.
	 */
	public static void setOverlayVisible(FullScreenHost host, boolean visible) {
		FullScreenController controller = host.getController();
		if (controller != null) {
			controller.setEnabled(false);
			if (visible)
				controller.show();
			else
				controller.hide();
		}
	}

	public static boolean isOverlayShown(FullScreenHost host) {
		FullScreenController controller = host.getController();
		return controller == null ? false : controller.isShowing();
	}

	/**
	 * Recurses through getBaseContext until it reaches an Activity; a null context or any context
	 * that is not a wrapper gives null.
	 */
	public static Activity getActivity(Context context) {
		if (context != null) {
			if (context instanceof Activity) {
				return (Activity) context;
			} else if (context instanceof ContextWrapper) {
				return getActivity(((ContextWrapper) context).getBaseContext());
			}
		}

		return null;
	}
}
