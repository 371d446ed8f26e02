// Stand-in for the game-center login/pay SDK: anti-addiction switch.
package com.xiaomi.gamecenter.sdk.anti;

public class MiAntiConstants {
    public static boolean antiEnabled;

    private MiAntiConstants() {
    }
}
