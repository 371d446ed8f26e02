// Stand-in for the game-center login/pay SDK: floating menu; does nothing.
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;

public class FloatMenuManager {
    private static final FloatMenuManager INSTANCE = new FloatMenuManager();

    private FloatMenuManager() {
    }

    public static FloatMenuManager getInstance() {
        return INSTANCE;
    }

    public void release() {
    }

    public void update(MiMsgEntity entity) {
    }
}
