// Stand-in for the game-center login/pay SDK: user level info.
package com.xiaomi.gamecenter.sdk.entry;

public class UserLevelAndVipInfo {
}
