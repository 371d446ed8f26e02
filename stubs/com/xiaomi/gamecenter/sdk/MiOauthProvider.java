// Stand-in for the game-center login/pay SDK: OAuth entry point.
package com.xiaomi.gamecenter.sdk;

public class MiOauthProvider {
}
