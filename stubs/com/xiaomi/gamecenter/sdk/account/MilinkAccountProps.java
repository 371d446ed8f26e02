// Stand-in for the game-center login/pay SDK: account properties from the long-link service.
package com.xiaomi.gamecenter.sdk.account;

public class MilinkAccountProps {
}
