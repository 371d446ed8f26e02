// Stand-in for the ad SDK's frame layout that records the touches on it (none recorded here).
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ad.image.MonitorCodes;

public class EventRecordFrameLayout extends FrameLayout {

    public EventRecordFrameLayout(Context context) {
        super(context);
    }

    public EventRecordFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventRecordFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MonitorCodes getViewEventInfo() {
        return new MonitorCodes();
    }
}
