// Stand-in for the game-center login/pay SDK: dialog button listener; does nothing.
package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

public class TimeoutExitListener implements View.OnClickListener {
    public TimeoutExitListener(ConnectionDialogManager manager, AlertDialog dialog) {
    }

    @Override
    public void onClick(View v) {
    }
}
