package com.welnofen;

import android.util.SparseArray;

import app.registry.ComponentCache;
import app.registry.result.ActivityResultModule;
import app.lifecycle3.LifecycleServiceImpl;

import java.util.HashMap;

public final class ServiceRegistry implements ComponentCache {
    public static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> lifecycleServices = new SparseArray<>();
        lifecycleServices.put(0, new LifecycleServiceImpl());
        services.put(ActivityResultModule.class, lifecycleServices);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstanceMap() {
        return services;
    }
}
