/*
 * Initializes DownloadManager2 with the application; InitTaskManager posts it to the main thread.
 */
package app.init.tasks;

import android.app.Application;

import app.net.download.DownloadManager2;

/**
 * 在主线程初始化下载管理器的任务
 */
public final class AdSdkInitTask implements InitTask {
    
    @Override
    public boolean shouldRunOnMainThread() {
        return true;
    }

    @Override
    public void init(Application app) {
        // 初始化下载管理器
        DownloadManager2.init(app);
    }
}
