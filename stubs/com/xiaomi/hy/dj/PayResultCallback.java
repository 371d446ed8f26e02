// Stand-in for the game-center login/pay SDK: pay result callback of the payment module.
package com.xiaomi.hy.dj;

public interface PayResultCallback {
    void onSuccess(String result);

    void onError(int code, String message);
}
