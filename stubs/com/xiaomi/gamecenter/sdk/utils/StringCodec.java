// Stand-in for the game-center login/pay SDK: the SDK's string encoder; it encodes nothing, the text comes back as it is.
package com.xiaomi.gamecenter.sdk.utils;

public class StringCodec {
    private StringCodec() {
    }

    public static String encode(String text) {
        return text;
    }
}
