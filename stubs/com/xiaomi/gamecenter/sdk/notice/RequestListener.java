// Stand-in for the game-center login/pay SDK: listener of a notice request.
package com.xiaomi.gamecenter.sdk.notice;

public abstract class RequestListener {
    public abstract void onRequestStarted();

    public abstract void onRequestFailed(String message);
}
