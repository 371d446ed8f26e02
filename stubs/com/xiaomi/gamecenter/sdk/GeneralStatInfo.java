// Stand-in for the game-center login/pay SDK: statistics header.
package com.xiaomi.gamecenter.sdk;

public class GeneralStatInfo {
    private GeneralStatInfo() {
    }

    public static void setFuid(long fuid) {
    }
}
