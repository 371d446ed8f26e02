// Stand-in for the game-center login/pay SDK: anti-addiction state listener types.
package com.xiaomi.gamecenter.sdk.anti;

public interface AppAntiStateChangeListener {
    interface AntiStateListener {
        boolean awaitVerifyResult();
    }
}
