// Stand-in for the game-center login/pay SDK: the game's app id and signed-in account.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
    public static long sServiceVerCode;

    private String appId;
    private MiAccountInfo account;

    public String getAppId() {
        return appId;
    }

    public void setAccount(MiAccountInfo account) {
        this.account = account;
    }
}
