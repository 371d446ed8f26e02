// Stand-in for the game-center login/pay SDK: kind of login.
package com.xiaomi.gamecenter.sdk.entry;

public enum LoginType {
}
