/*
 * Passes app and activity lifecycle callbacks from the LifecycleCallbacks interface straight to
 * the AnalyticsSdk singleton, with the same arguments. This class keeps no state of its own.
 */
package analytics.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.registry.lifecycle.LifecycleCallbacks;

@ServiceImpl public class LifecycleServiceImpl implements LifecycleCallbacks {

    /**
     * onInit leads to AnalyticsSdk.init. onApplicationCreate below is a separate step that goes to
     * applicationOnCreate.
     */
    @Override public void onInit(Context context) {
        AnalyticsSdk.getInstance().init();
    }

    @Override public void onActivityDestroyed(Activity activity) {
        AnalyticsSdk.getInstance().activityOnDestroy(activity);
    }

    /**
     * Only fetches the singleton, so the instance exists by this point even if no earlier callback
     * created it.
     */
    @Override public void onReady() {
        AnalyticsSdk.getInstance();
    }

    @Override public void onActivityPaused(Activity activity) {
        AnalyticsSdk.getInstance().activityOnPause(activity);
    }

    @Override public void onApplicationCreate(Application application) {
        AnalyticsSdk.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context context) {
        AnalyticsSdk.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override public void onActivityResumed(Activity activity) {
        AnalyticsSdk.getInstance().activityOnResume(activity);
    }

    @Override public void onActivityCreated(Activity activity) {
        AnalyticsSdk.getInstance().activityOnCreate(activity);
    }
}
