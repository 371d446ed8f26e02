// Stand-in for the ad SDK's native express helper (com.qq.e.comm.plugin.gdtnativead.NativeExpressHelper): not supported.
package com.qq.e.comm.plugin.gdtnativead;

public class NativeExpressHelper {
    public static boolean isSupported(String pkg) {
        return false;
    }
}
