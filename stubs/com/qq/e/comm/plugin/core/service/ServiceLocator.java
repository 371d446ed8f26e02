// Stand-in for the ad SDK's service locator (com.qq.e.comm.plugin.core.service): no service is registered.
package com.qq.e.comm.plugin.core.service;

public class ServiceLocator {
    public static <T> T get(String key, Class<T> type) {
        return null;
    }
}
