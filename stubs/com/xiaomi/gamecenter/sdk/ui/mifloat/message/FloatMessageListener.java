// Stand-in for the game-center login/pay SDK: floating window messages.
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

public interface FloatMessageListener {
    void onFloatReady();

    void onMessage(MiMsgEntity entity);

    void onFloatHidden();

    void onFloatPaused();
}
