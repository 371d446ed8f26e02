// Stand-in for the game-center login/pay SDK: SDK message channel; does nothing.
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

public class SDKMessageManager {
    private static final SDKMessageManager INSTANCE = new SDKMessageManager();

    private SDKMessageManager() {
    }

    public static SDKMessageManager getInstance() {
        return INSTANCE;
    }

    public void release() {
    }
}
