/*
 * Forwards each lifecycle callback of the ActivityResultModule interface to the PayManager
 * singleton, one call per callback with the same arguments. The class keeps no state of its own;
 * every method fetches PayManager.getInstance() afresh. The order in which the host invokes these
 * callbacks is therefore the order PayManager receives them, and within this class init(context)
 * runs only from onAttachContext.
 */
package app.lifecycle3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.registry.result.ActivityResultModule;

@ServiceImpl
public class LifecycleServiceImpl implements ActivityResultModule {
    @Override
    public void onAttachContext(Context context) {
        PayManager.getInstance().init(context);// 初始化
    }

    @Override
    public void onCreateSdk() {
        // Calls getInstance only for its side effect; the returned instance is discarded and no
        // init method is called here.
        PayManager.getInstance();
    }

    @Override
    public void onApplicationCreate(Application application) {
        PayManager.getInstance().applicationOnCreate(application);// Application 初始化

    }

    @Override
    public void onActivityCreate(Activity activity) {
        PayManager.getInstance().activityOnCreate(activity);// Activity 初始化
    }

    @Override
    public void onNewIntent(Intent intent) {
        PayManager.getInstance().activityOnNewIntent(intent);// Activity 得到NewIntent

    }

    @Override
    public void onActivityResume(Activity activity) {
        PayManager.getInstance().activityOnResume(activity);// Activity 恢复显示

    }

    @Override
    public void onActivityPause(Activity activity) {
        PayManager.getInstance().activityOnPause(activity);// Activity 暂停

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);// Activity 返回信息

    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context base) {
        PayManager.getInstance().applicationAttachBaseContext(application, base);// Application AttachBaseContext

    }
}
