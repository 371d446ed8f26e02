// Stand-in for the game-center login/pay SDK: result callback of the pay-list flow.
package com.xiaomi.gamecenter.sdk.pay;

public interface PayCallback {
    void onFailure(int code, String message);

    void onSuccess(String message);

    default void onResult(int requestCode, String result) {
    }
}
