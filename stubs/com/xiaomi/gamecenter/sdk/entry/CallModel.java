// Stand-in for the game-center login/pay SDK: pending pay-list call.
package com.xiaomi.gamecenter.sdk.entry;

public class CallModel {
    public static void remove(CallModel model) {
    }
}
