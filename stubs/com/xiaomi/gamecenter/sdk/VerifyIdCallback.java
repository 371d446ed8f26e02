// Stand-in for the game-center login/pay SDK: real-name verification callback of AntiStateCallback: stores the result and releases the waiter.
package com.xiaomi.gamecenter.sdk;

import java.util.concurrent.CountDownLatch;

public class VerifyIdCallback {
    private final boolean[] result;
    private final CountDownLatch latch;

    public VerifyIdCallback(AntiStateCallback owner, boolean[] result, CountDownLatch latch) {
        this.result = result;
        this.latch = latch;
    }

    public void onResult(boolean verified) {
        result[0] = verified;
        latch.countDown();
    }
}
