// Stand-in for the game-center login/pay SDK: SDK constants.
package com.xiaomi.gamecenter.sdk;

public class SdkConstants {
    public static String KEY_SIGNATURE = "";

    private SdkConstants() {
    }
}
