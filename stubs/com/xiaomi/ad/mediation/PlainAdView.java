// Stand-in for the mediation SDK's ad view: the plain view every stand-in ad shows, with its close control.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class PlainAdView extends FrameLayout {
    public final View closeControl;

    public PlainAdView(Context context, View.OnClickListener onClose) {
        super(context);
        closeControl = new View(context);
        closeControl.setContentDescription("close");
        closeControl.setOnClickListener(onClose);
        addView(closeControl, new LayoutParams(40, 40));
    }

    public void removeSelf() {
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}
