// Stand-in for the game-center login/pay SDK: a floating window message.
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

public class MiMsgEntity {
    private String marqueeMsg;
    private boolean mifloatPoint;

    public String getMarqueeMsg() {
        return marqueeMsg;
    }

    public boolean isMifloatPoint() {
        return mifloatPoint;
    }
}
