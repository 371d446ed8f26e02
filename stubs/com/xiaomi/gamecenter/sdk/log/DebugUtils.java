// Stand-in for the game-center login/pay SDK: debug switch (release build: off).
package com.xiaomi.gamecenter.sdk.log;

public class DebugUtils {
    private DebugUtils() {
    }

    public static boolean isDebug() {
        return false;
    }
}
