// Stand-in for the game-center login/pay SDK: floating window events.
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

public interface FloatEventCallback {
    void showFloatView();

    void savePosition(int x, int y);

    void restoreFromEdge();

    void onUserTap();

    void onPermissionCheck();

    void scheduleAutoHide();
}
