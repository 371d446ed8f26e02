// Stand-in for the game-center login/pay SDK: ROM detection; the ROM is not recognised.
package com.xiaomi.gamecenter.sdk.utils;

public class OSUtils {
    private OSUtils() {
    }

    public static ROM getRom() {
        return ROM.Other;
    }

    public enum ROM {
        Other;

        public int getBaseVersion() {
            return -1;
        }

        public String getVersion() {
            return null;
        }
    }
}
