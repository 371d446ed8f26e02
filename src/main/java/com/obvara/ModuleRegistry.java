/*
 * Holds a static map from a service type to instances keyed by slot, filled once at class load
 * with a CoreServiceImpl in slot 0 under CoreService. getInstanceMap hands out this same map, not
 * a copy.
 */
package com.obvara;

import android.util.SparseArray;

import app.registry.ComponentCache;
import app.registry.startup.CoreService;
import app.bridge.impl.CoreServiceImpl;

import java.util.HashMap;

/**
 * ModuleRegistry - 按类型登记的组件实例表
 */
public final class ModuleRegistry implements ComponentCache {

    public static final HashMap<Class, SparseArray<Object>> modules;

    static {
        modules = new HashMap<>();
        SparseArray<Object> moduleSlot = new SparseArray<>();
        moduleSlot.put(0, new CoreServiceImpl());
        modules.put(CoreService.class, moduleSlot);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstanceMap() {
        return modules;
    }
}
