// Stand-in for the game-center login/pay SDK: keys of the SDK's UI actions.
package com.xiaomi.gamecenter.sdk.ui;

public enum MiClassKey {
    LOGIN
}
