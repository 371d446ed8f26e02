// Stand-in for the game-center login/pay SDK: login answer of the service.
package com.xiaomi.gamecenter.sdk.entry;

public class LoginResult {
    private int errcode;
    private MiAccountInfo account;

    public int getErrcode() {
        return errcode;
    }

    public MiAccountInfo getAccount() {
        return account;
    }
}
