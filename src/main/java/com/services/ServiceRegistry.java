/*
 * Holds a static map from a service type to instances keyed by slot, filled once at class load
 * with an AdsInitializer in slot 0 under StartupController. getInstanceMap hands out this same
 * map, not a copy.
 */
package com.services;

import android.util.SparseArray;

import app.ads.AdsInitializer;
import app.registry.ComponentCache;
import app.registry.startup.StartupController;

import java.util.HashMap;

/**
 * ServiceRegistry - 按类型登记的组件实例表
 */
public final class ServiceRegistry implements ComponentCache {

    public static final HashMap<Class, SparseArray<Object>> services;

    static {
        services = new HashMap<>();
        SparseArray<Object> serviceSlot = new SparseArray<>();
        serviceSlot.put(0, new AdsInitializer());
        services.put(StartupController.class, serviceSlot);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstanceMap() {
        return services;
    }
}
