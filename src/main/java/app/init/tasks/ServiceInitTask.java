/*
 * Initializes the ServiceManager singleton with the application on the main thread.
 */
package app.init.tasks;

import android.app.Application;

import app.service.ServiceManager;

/**
 * 在主线程初始化服务管理器的任务
 */
public class ServiceInitTask implements InitTask {
    
    @Override
    public boolean shouldRunOnMainThread() {
        return true;
    }

    @Override
    public void init(Application app) {
        ServiceManager.getInstance().init(app);
    }
}
