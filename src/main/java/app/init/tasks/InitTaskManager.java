/*
 * Builds a fixed list of InitTask classes and creates each one through its no-argument
 * constructor. Each task then goes to the main thread or to a shared worker executor, according to
 * shouldRunOnMainThread. Tasks are dispatched in list order, but nothing here waits on them, so no
 * task can rely on another having finished. A class that fails to instantiate is logged and
 * skipped, and the rest still run.
 */
package app.init.tasks;

import android.app.Application;

import ads.util.AppLogger;
import ads.util.ThreadPools;
import ads.util.ThreadUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化任务管理
 * 负责管理和执行应用启动时的各种初始化任务
 */
public class InitTaskManager {

    /**
     * Filled lazily by getTaskClasses and reused on later calls.
     */
    public static List<Class<? extends InitTask>> initTasks;


    /**
     * List order is dispatch order: AppContextInitTask is queued first and LandingPageInitTask
     * last.
     */
    public static List<Class<? extends InitTask>> getTaskClasses() {
        if (initTasks == null) {
            initTasks = new ArrayList<>();
            
            initTasks.add(AppContextInitTask.class);
            initTasks.add(ServiceInitTask.class);

            initTasks.add(AdSdkInitTask.class);
            initTasks.add(ReceiverRegisterTask.class);
            initTasks.add(DebugToggleTask.class);
            
            initTasks.add(ConfigInitTask.class);
            initTasks.add(LandingPageInitTask.class);
        }
        return initTasks;
    }

    public static void runOnMain(final InitTask task, final Application app) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A null task is skipped inside the runnable rather than before posting.
                if (task != null) {
                    task.init(app);
                }
            }
        });
    }

    public static void runOnWorker(final InitTask task, final Application app) {
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (task != null) {
                    task.init(app);
                }
            }
        });
    }

    public static void initAll(Application app) {
        for (Class<? extends InitTask> taskClass : getTaskClasses()) {
            if (taskClass == null) {
                continue;
            }

            InitTask task = null;
            try {
                // Needs an accessible no-argument constructor; any exception lands in the catch
                // below.
                task = taskClass.newInstance();
            } catch (Exception e) {
                String errorMsg = e.getMessage();
                String tag = HexDecryptUtils.decrypt(new byte[]{}, 63);
                AppLogger.errorLong(tag, errorMsg);
            }
            
            // task is still null here only when instantiation threw.
            if (task == null) {
                continue;
            }

            if (task.shouldRunOnMainThread()) {
                runOnMain(task, app);
            } else {
                runOnWorker(task, app);
            }
        }
    }
}
