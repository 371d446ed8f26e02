// Stand-in for the game-center login/pay SDK: anti-addiction data report task; nothing is sent.
package com.xiaomi.gamecenter.sdk.utils;

public class AntiDataTask implements Runnable {
    public AntiDataTask(long btc, String refPage, String noticeId) {
    }

    @Override
    public void run() {
    }
}
