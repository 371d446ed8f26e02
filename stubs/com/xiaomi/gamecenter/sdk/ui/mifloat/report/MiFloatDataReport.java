// Stand-in for the game-center login/pay SDK: floating window reports; nothing is sent.
package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

public class MiFloatDataReport {
    private MiFloatDataReport() {
    }

    public static void reportFloatShow() {
    }

    public static void reportMenuShown() {
    }
}
