/*
 * Shows the ad prompt as a Dialog on the activity ActivityTracker reports as current. Button taps,
 * dialog show and dialog dismiss are forwarded to the listener. The constructor registers with
 * ActivityRegistry, so onCloseRequested(true) closes the dialog. show also posts a delayed dismiss
 * on the content view, so the dialog closes itself after the exposure time. The dialog field is
 * the only state that show and dismiss share.
 */
package app.ad.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;

import ads.util.ActivityUtils;
import ads.util.ResourceIds;
import ads.util.SdkGlobals;
import app.activity.ActivityListener;
import app.activity.ActivityRegistry;
import app.activity.ActivityTracker;
import app.ad.download.AdConfig;
import app.device.DeviceInfo;

public class DialogAdPopup implements AdPopup, ActivityListener {
    /**
     * Set by show and cleared by dismiss, but only when the dialog was showing.
     */
    public Dialog dialog;

    public DialogAdPopup() {
        ActivityRegistry.getInstance().register(this);
    }

    @Override
    public void dismiss() {
        // A dialog that exists but is not showing is left in the field. Calling this more than
        // once is harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onCloseRequested(boolean isAppFinishing) {
        // Only an app-finishing close request dismisses; any other close request leaves the dialog
        // up.
        if (isAppFinishing) {
            dismiss();
        }
    }

    @Override
    public void show(AdConfig adInfo, Listener listener) {
        if (adInfo == null) {
            return;
        }

        // With no current activity, or a destroyed one, nothing is built and the listener is never
        // called.
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        if (ActivityUtils.isActivityDestroyed(activity)) {
            return;
        }

        ActivatePopupStyleViewA popupStyleView = ActivatePopupStyleViewA.a(activity);
        popupStyleView.setTitle(buildTitle(adInfo));
        popupStyleView.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onCancelClick(v);
                }
            }
        });
        popupStyleView.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onOpenClick(v);
                }
            }
        });
        // Auto-closes after the exposure time. For example, an empty popExposedTime gives the
        // 5-second default. The timer calls this object's dismiss, which acts on whatever dialog
        // the field holds when it fires.
        popupStyleView.postDelayed(new Runnable() {
            @Override
            public void run() {

                dismiss();
            }
        }, adInfo.getPopExposedTimeMillis());

        // The dialog theme is looked up by resource name through ResourceIds.
        dialog = new Dialog(activity, ResourceIds.getStyleId(Base64DecryptUtils.decrypt(new byte[]{}, 132)));
        dialog.setContentView(popupStyleView);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                if (listener != null) {
                    listener.onShown();
                }
            }
        });
        // Fires on every dismiss path, including the timer and onCloseRequested, so onDismissed
        // reports each close.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });

        // Sizes the window before show(). If the window or its attributes are missing, the default
        // size stays.
        applyLayout(dialog);
        // Back presses and outside taps cannot close it. The button handlers only notify the
        // listener, so closing on a tap is up to the listener calling dismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Width is the screen width minus 12 dp on each side. For example, if 12 dp is 36 px on a 1080
     * px screen, the width is 1080 − 72 = 1008 px. The height wraps the content.
     */
    public final void applyLayout(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        if (params == null) {
            return;
        }

        params.width = DeviceInfo.getScreenWidth(SdkGlobals.getApplication()) - DeviceInfo.dpToPx(SdkGlobals.getApplication(), 12.0F) * 2;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Joins fixed text pieces around the brand. A null or empty brand becomes "" so the word
     * "null" never appears.
     */
    public final String buildTitle(AdConfig adInfo) {
        return HexDecryptUtils.decrypt(new byte[]{}, 91) +
                Base64DecryptUtils.decrypt(new byte[]{}, 137) +
                (TextUtils.isEmpty(adInfo.getBrand()) ? "" : adInfo.getBrand()) +
                Base64DecryptUtils.decrypt(new byte[]{}, 175) +
                HexDecryptUtils.decrypt(new byte[]{}, 251);
    }
}
