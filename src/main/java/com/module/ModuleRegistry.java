package com.module;

import android.util.SparseArray;

import com.appinit.base.ApplicationModule;

import analytics.core.LifecycleServiceImpl;

import app.prileno.DxVmBridge;
import app.registry.ComponentCache;
import app.registry.lifecycle.LifecycleCallbacks;
import app.registry.startup.DxVmLifecycle;

import java.util.HashMap;

/**
 * ModuleRegistry - the modules that no other registry lists
 */
public final class ModuleRegistry implements ComponentCache {

    public static final HashMap<Class, SparseArray<Object>> modules;

    static {
        modules = new HashMap<>();
        SparseArray<Object> applicationModules = new SparseArray<>();
        applicationModules.put(0, new ModuleInitializer());
        modules.put(ApplicationModule.class, applicationModules);
        SparseArray<Object> dxVmModules = new SparseArray<>();
        dxVmModules.put(0, new DxVmBridge());
        modules.put(DxVmLifecycle.class, dxVmModules);
        SparseArray<Object> lifecycleModules = new SparseArray<>();
        lifecycleModules.put(0, new LifecycleServiceImpl());
        modules.put(LifecycleCallbacks.class, lifecycleModules);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstanceMap() {
        return modules;
    }
}
