// Stand-in for the game-center login/pay SDK: dialog button listener; does nothing.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

public class ConnectFailedExitListener implements View.OnClickListener {
    public ConnectFailedExitListener(ConnectionDialogManager manager, Activity activity, AlertDialog dialog) {
    }

    @Override
    public void onClick(View v) {
    }
}
