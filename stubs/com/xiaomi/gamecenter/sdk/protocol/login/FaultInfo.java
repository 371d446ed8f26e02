// Stand-in for the game-center login/pay SDK: fault notice answer.
package com.xiaomi.gamecenter.sdk.protocol.login;

import java.io.Serializable;

public class FaultInfo implements Serializable {
    private int retCode = -1;

    public int getRetCode() {
        return retCode;
    }
}
