// Stand-in for the game-center login/pay SDK: the menu dialog's mask; it takes every touch.
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.MotionEvent;
import android.view.View;

public class DialogMaskTouchListener implements View.OnTouchListener {
    public DialogMaskTouchListener(InflateMenuRunnable owner) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
