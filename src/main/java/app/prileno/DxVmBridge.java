/*
 * Forwards the DxVmLifecycle calls to the DxVm singleton: init initialises it, the three activity
 * callbacks pass the activity to the matching DxVm method, and preload only obtains the instance.
 * Every call goes through DxVm.getInstance, so this class holds no state.
 */
package app.prileno;

import android.app.Activity;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.sdk.agent.DxVm;

import app.registry.startup.DxVmLifecycle;

@ServiceImpl
public class DxVmBridge implements DxVmLifecycle {

    @Override
    public void init(Context context) {
        DxVm.getInstance().init();
    }

    @Override
    public void preload() {
        // Only obtains the instance; init() is called separately
        DxVm.getInstance();

    }

    @Override
    public void onActivityPause(Activity activity) {
        DxVm.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        DxVm.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        DxVm.getInstance().activityOnCreate(activity);
    }
}
