// Stand-in for the game-center login/pay SDK: header source of the data SDK.
package com.xiaomi.gamecenter.sdk.utils;

public class HeaderProvider {
}
