// Stand-in for the ad SDK's environment info (com.qq.e.comm.plugin.env.EnvInfo): none.
package com.qq.e.comm.plugin.env;

public class EnvInfo {
    public static Object get() {
        return null;
    }
}
