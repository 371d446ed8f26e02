package com.common.holder;

public class ClassListHolder {
    public Class[] clzz = new Class[]{
            com.obvara.ModuleRegistry.class,
            com.services.ServiceRegistry.class,
            com.module.ModuleRegistry.class,
            com.welnofen.ServiceRegistry.class,
    };
}
