// Stand-in for the game-center login/pay SDK: menu dialog button listener; does nothing.
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

public class DialogCheckBoxClickListener implements View.OnClickListener {
    public DialogCheckBoxClickListener(InflateMenuRunnable owner) {
    }

    @Override
    public void onClick(View v) {
    }
}
