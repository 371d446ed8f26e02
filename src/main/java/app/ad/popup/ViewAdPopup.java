/*
 * Shows the ad prompt as an overlay view over the current activity instead of a dialog, and also
 * sets the ad's icon image. It registers with ActivityRegistry at construction so an app-finishing
 * close hides the overlay. Listener onShown and onDismissed follow the view attaching to and
 * detaching from its window. The exposure time from the config is handed to OverlayHelper together
 * with the view.
 */
package app.ad.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;

import ads.overlay.view.OverlayHelper;
import ads.util.ActivityUtils;
import app.activity.ActivityListener;
import app.activity.ActivityRegistry;
import app.activity.ActivityTracker;
import app.ad.download.AdConfig;

public class ViewAdPopup implements AdPopup, ActivityListener {
    /**
     * Set by show and cleared by dismiss, which hides it first.
     */
    public OverlayHelper overlay;

    public ViewAdPopup() {
        ActivityRegistry.getInstance().register(this);
    }

    @Override
    public void dismiss() {
        if (overlay != null) {
            overlay.hide();
            overlay = null;
        }
    }

    @Override
    public void onCloseRequested(boolean isAppFinishing) {
        if (isAppFinishing) {
            dismiss();
        }
    }

    /**
     * adInfo must be non-null here, because getIconUrl is called on it without a check. A missing
     * or destroyed activity returns before anything is built.
     */
    @Override
    public void show(AdConfig adInfo, Listener listener) {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }

        if (ActivityUtils.isActivityDestroyed(activity)) {
            return;
        }

        ActivatePopupStyleViewB popupStyleView = ActivatePopupStyleViewB.a(activity);
        popupStyleView.setImage(adInfo.getIconUrl());
        popupStyleView.setTitle(buildTitle(adInfo));
        popupStyleView.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onOpenClick(v);
                }
            }
        });
        popupStyleView.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onCancelClick(v);
                }
            }
        });
        // Attach and detach stand in for dialog show and dismiss. Each time the view is attached
        // or detached, the matching listener call runs.
        popupStyleView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

                if (listener != null) {
                    listener.onShown();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });

        // The exposure time in milliseconds goes to the overlay helper with the view. The field
        // then holds the new overlay for dismiss.
        overlay = OverlayHelper.create(popupStyleView, adInfo.getPopExposedTimeMillis());
        overlay.show();
    }

    /**
     * Same layout as the dialog title, with different fixed pieces around the brand. An empty or
     * null brand becomes "".
     */
    public final String buildTitle(AdConfig adInfo) {
        return HexDecryptUtils.decrypt(new byte[]{}, 201) +
                Base64DecryptUtils.decrypt(new byte[]{}, 157) +
                (TextUtils.isEmpty(adInfo.getBrand()) ? "" : adInfo.getBrand()) +
                HexDecryptUtils.decrypt(new byte[]{}, 164) +
                Base64DecryptUtils.decrypt(new byte[]{}, 37);
    }
}
