// Stand-in for the game-center login/pay SDK: callback of the login UI action.
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;

public class LoginActionCallback {
    public LoginActionCallback(LoginRunnable owner, ActionTransfor.DataAction dataAction, byte[] lock) {
    }
}
