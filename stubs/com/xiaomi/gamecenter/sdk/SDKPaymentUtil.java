// Stand-in for the game-center login/pay SDK: payment state helpers of the SDK.
package com.xiaomi.gamecenter.sdk;

public class SDKPaymentUtil {
    private SDKPaymentUtil() {
    }

    public static void resetPayState() {
    }

    public static void notifyPayResult(int code, OnPayProcessListener listener) {
        listener.finishPayProcess(code);
    }
}
