package app.sdk.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import com.appinit.base.ApplicationModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.registry.ComponentCache;
import app.registry.lifecycle.LifecycleCallbacks;
import app.service.ServiceManager;

@RunWith(RobolectricTestRunner.class)
public class SdkBridgeHooksTest {
    private final List<String> calls = new ArrayList<>();

    private ApplicationModule appModule(final String name, final int priority) {
        return new ApplicationModule() {
            public int getPriority() {
                return priority;
            }

            public void attachBaseContext(Application context, Context attachContext) {
                calls.add(name + ".attach");
            }

            public void onCreate(Application context) {
                calls.add(name + ".create");
            }
        };
    }

    @Test
    public void hooksReachEachModuleOnceInPriorityOrder() {
        final SparseArray<Object> appModules = new SparseArray<>();
        appModules.put(0, appModule("late", 5));
        appModules.put(1, appModule("early", 1));
        final SparseArray<Object> callbacks = new SparseArray<>();
        callbacks.put(0, new LifecycleCallbacks() {
            public void onInit(Context context) { calls.add("init"); }
            public void onActivityDestroyed(Activity activity) { calls.add("destroyed"); }
            public void onReady() { calls.add("ready"); }
            public void onActivityPaused(Activity activity) { calls.add("paused"); }
            public void onApplicationCreate(Application application) { calls.add("appCreate"); }
            public void onApplicationAttachBaseContext(Application application, Context context) { calls.add("appAttach"); }
            public void onActivityResumed(Activity activity) { calls.add("resumed"); }
            public void onActivityCreated(Activity activity) { calls.add("created"); }
        });
        ServiceManager.getInstance().register(new ComponentCache() {
            public HashMap<Class, SparseArray<Object>> getInstanceMap() {
                HashMap<Class, SparseArray<Object>> map = new HashMap<>();
                map.put(ApplicationModule.class, appModules);
                map.put(LifecycleCallbacks.class, callbacks);
                return map;
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        SdkBridge.attachBaseContext(app, app);
        SdkBridge.dispatchApplicationCreate(app);
        SdkBridge.onActivityStarted2(activity);
        SdkBridge.onActivityStopped2(activity);
        SdkBridge.onActivitySaveState(activity);

        assertEquals(Arrays.asList("early.attach", "late.attach", "appAttach",
                "early.create", "late.create", "appCreate", "init", "ready",
                "created", "resumed", "paused"), calls);
    }
}
