// Stand-in for the game-center login/pay SDK: menu dialog button listener; does nothing.
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

public class DialogConfirmClickListener implements View.OnClickListener {
    public DialogConfirmClickListener(InflateMenuRunnable owner, View mask, CheckBox checkBox) {
    }

    @Override
    public void onClick(View v) {
    }
}
