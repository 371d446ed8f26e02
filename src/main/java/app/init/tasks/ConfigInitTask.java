/*
 * Starts processing in the PopupManager singleton; InitTaskManager runs it on the main thread.
 */
package app.init.tasks;

import android.app.Application;

import app.ad.download.PopupManager;

/**
 * 在主线程启动弹窗管理器处理的任务
 */
public class ConfigInitTask implements InitTask {
    
    @Override
    public boolean shouldRunOnMainThread() {
        return true;
    }

    @Override
    public void init(Application app) {
        // 启动弹窗管理器
        PopupManager.getInstance().startProcessing();
    }
}
