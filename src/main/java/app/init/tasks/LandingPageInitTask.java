/*
 * Initializes LandingPageSDK with the application; InitTaskManager runs it on the main thread.
 */
package app.init.tasks;

import android.app.Application;

import com.miui.zeus.landingpage.sdk.LandingPageSDK;

/**
 * 落地页初始化任务
 * 负责落地页SDK的初始化
 */
public class LandingPageInitTask implements InitTask {
    
    @Override
    public boolean shouldRunOnMainThread() {
        return true;
    }

    @Override
    public void init(Application app) {
        // 初始化落地页SDK
        LandingPageSDK.init(app);
    }
}
