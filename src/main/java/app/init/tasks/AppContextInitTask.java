/*
 * Stores the application as the global AppContext, run on a worker thread by InitTaskManager.
 */
package app.init.tasks;

import android.app.Application;

import app.download.util.AppContext;

/**
 * 应用上下文初始化任务
 * 负责设置全局应用上下文
 */
public class AppContextInitTask implements InitTask {
    
    @Override
    public boolean shouldRunOnMainThread() {
        return false;
    }

    @Override
    public void init(Application app) {
        // 设置全局应用上下文
        AppContext.setContext(app);
    }
}
