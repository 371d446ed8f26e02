// Stand-in for the game-center login/pay SDK: anti-cheat hook; does nothing.
package com.xiaomi.gamecenter.sdk.anti;

public class AntiCheatHelper {
    private static final AntiCheatHelper INSTANCE = new AntiCheatHelper();

    private AntiCheatHelper() {
    }

    public static AntiCheatHelper getInstance() {
        return INSTANCE;
    }

    public void onLoginSuccess() {
    }
}
