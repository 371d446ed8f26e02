// Stand-in for the game-center login/pay SDK: reward query listener.
package com.xiaomi.gamecenter.sdk;

public interface RewardListener {
    void onSuccess(String reward, String message, boolean received);

    void onError(int code);
}
