package com.landeno.privacyview;

import android.app.Dialog;
import android.content.Context;

/**
 * The privacy dialog: the tips text with its two links, an exit and an enter button. Only its
 * buttons close it.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context, ResourceUtil.getStyleId(context, "privacy_dialog_style"));
        setContentView(ResourceUtil.getLayoutId(context, "privacy_dialog"));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
