// Stand-in for the game-center login/pay SDK: exit dialog result listener.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
