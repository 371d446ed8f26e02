// Stand-in for the game-center login/pay SDK: the SDK's string cipher; it encrypts nothing, the text comes back as it is.
package com.xiaomi.gamecenter.sdk.log;

public class SocketTouch {
    private SocketTouch() {
    }

    public static String encrypt(String text) {
        return text;
    }
}
