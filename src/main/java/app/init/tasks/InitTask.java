package app.init.tasks;

import android.app.Application;

/**
 * 初始化任务接口
 * 定义了应用启动时需要执行的初始化任务规范
 * 支持主线程和工作线程两种执行模式
 */
public interface InitTask {
    
    /**
     * 判断是否需要在主线程执行
     * @return true 在主线程执行，false 在工作线程执行
     */
    boolean shouldRunOnMainThread();
    
    /**
     * 初始化任务实现
     * @param app 应用实例
     */
    void init(Application app);
}
