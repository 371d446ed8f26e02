// Stand-in for the game-center login/pay SDK: dialog button listener; does nothing.
package com.xiaomi.gamecenter.sdk;

import android.view.View;

public class ExitCancelListener implements View.OnClickListener {
    public ExitCancelListener(ExitDialogTask2 owner) {
    }

    @Override
    public void onClick(View v) {
    }
}
