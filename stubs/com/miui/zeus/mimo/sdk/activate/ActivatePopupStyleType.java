// Stand-in for the ad SDK's activation popup styles: POPUP_A is the dialog, the other the overlay view (both popups are the app's own).
package com.miui.zeus.mimo.sdk.activate;

import app.ad.popup.AdPopup;
import app.ad.popup.DialogAdPopup;
import app.ad.popup.ViewAdPopup;

public enum ActivatePopupStyleType {
    POPUP_A, POPUP_B;

    public static ActivatePopupStyleType typeOf(String style) {
        for (ActivatePopupStyleType type : values()) {
            if (type.name().equals(style)) {
                return type;
            }
        }
        return POPUP_A;
    }

    public AdPopup create() {
        return this == POPUP_A ? new DialogAdPopup() : new ViewAdPopup();
    }
}
