// Stand-in for the game-center login/pay SDK: kind of account.
package com.xiaomi.gamecenter.sdk.utils;

public enum AccountType {
}
