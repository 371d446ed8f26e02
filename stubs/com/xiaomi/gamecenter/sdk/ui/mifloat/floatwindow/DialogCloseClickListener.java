// Stand-in for the game-center login/pay SDK: menu dialog button listener; does nothing.
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

public class DialogCloseClickListener implements View.OnClickListener {
    public DialogCloseClickListener(InflateMenuRunnable owner, View mask) {
    }

    @Override
    public void onClick(View v) {
    }
}
