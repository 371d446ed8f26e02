// Stand-in for the game-center login/pay SDK: play-time heartbeat switch (nothing is reported).
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

public class HeartBeatTimeReporter {
    public static boolean reportEnabled = true;

    private HeartBeatTimeReporter() {
    }
}
