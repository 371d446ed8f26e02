// Stand-in for the game-center login/pay SDK: package info; no account type is known.
package com.xiaomi.gamecenter.sdk.utils;

public class PackgeInfoHelper {
    private static final PackgeInfoHelper INSTANCE = new PackgeInfoHelper();

    private PackgeInfoHelper() {
    }

    public static PackgeInfoHelper getInstance() {
        return INSTANCE;
    }

    public AccountType getAccountType(String packageName) {
        return null;
    }
}
