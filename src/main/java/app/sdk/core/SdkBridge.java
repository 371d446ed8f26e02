package app.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.appinit.base.ApplicationModule;
import com.config.RemoteConfig;

import ads.util.SdkGlobals;

import app.bootstrap.DeviceIdManager;
import app.device.utils.LaunchTimer;
import app.device.utils.LogHelper;
import app.init.TrackingInitializer;
import app.registry.ServiceLocator;
import app.registry.lifecycle.LifecycleCallbacks;
import app.registry.listener.StartupListener;
import app.registry.result.ActivityResultModule;
import app.registry.startup.DxVmLifecycle;
import app.registry.startup.StartupController;
import app.remote.config.SplashConfig;
import app.service.ServiceManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Hands the application's and the game activity's lifecycle to every registered module.
 */
public final class SdkBridge {
    private static final String TAG = "SdkBridge";

    private static List<ApplicationModule> applicationModules() {
        List<ApplicationModule> modules = ServiceLocator.getModules(ApplicationModule.class);
        Collections.sort(modules, new Comparator<ApplicationModule>() {
            @Override
            public int compare(ApplicationModule a, ApplicationModule b) {
                return Integer.compare(a.getPriority(), b.getPriority());
            }
        });
        return modules;
    }

    public static void attachBaseContext(Application app, Context base) {
        SdkManager.getSharedInstance().setApplication(app);
        ServiceManager.getInstance().init(app);
        for (ApplicationModule module : applicationModules()) {
            module.attachBaseContext(app, base);
        }
        for (LifecycleCallbacks module : ServiceLocator.getModules(LifecycleCallbacks.class)) {
            module.onApplicationAttachBaseContext(app, base);
        }
        for (ActivityResultModule module : ServiceLocator.getModules(ActivityResultModule.class)) {
            module.onApplicationAttachBaseContext(app, base);
            module.onAttachContext(base);
        }
        for (DxVmLifecycle module : ServiceLocator.getModules(DxVmLifecycle.class)) {
            module.preload();
        }
    }

    public static void dispatchApplicationCreate(Application app) {
        LaunchTimer.shared().init();
        RemoteConfig.initialize();
        SdkGlobals.init(app);
        SplashConfig.getInstance().loadConfig(app);
        for (ApplicationModule module : applicationModules()) {
            module.onCreate(app);
        }
        for (LifecycleCallbacks module : ServiceLocator.getModules(LifecycleCallbacks.class)) {
            module.onApplicationCreate(app);
            module.onInit(app);
            module.onReady();
        }
        ServiceLocator.soundPlayer = new app.sdk.base.common.service.auth.MonthPayKeeper(app);
        for (ActivityResultModule module : ServiceLocator.getModules(ActivityResultModule.class)) {
            module.onApplicationCreate(app);
            module.onCreateSdk();
        }
        for (DxVmLifecycle module : ServiceLocator.getModules(DxVmLifecycle.class)) {
            module.init(app);
        }
        for (final StartupController module : ServiceLocator.getModules(StartupController.class)) {
            module.onApplicationCreate(app);
            module.start(new StartupListener() {
                @Override
                public void onFinish() {
                    LogHelper.debug(TAG, "started: " + module.getClass().getName());
                }
            });
            module.init(app);
        }
        TrackingInitializer.getInstance();
        DeviceIdManager.getInstance().initDeviceId();
        SdkManager.getSharedInstance().setInitialized(true);
    }

    /** The activity is created. */
    public static void onActivityStarted2(Activity activity) {
        for (LifecycleCallbacks module : ServiceLocator.getModules(LifecycleCallbacks.class)) {
            module.onActivityCreated(activity);
        }
        for (ActivityResultModule module : ServiceLocator.getModules(ActivityResultModule.class)) {
            module.onActivityCreate(activity);
        }
        for (DxVmLifecycle module : ServiceLocator.getModules(DxVmLifecycle.class)) {
            module.onActivityCreate(activity);
        }
    }

    /** The activity is resumed. */
    public static void onActivityStopped2(Activity activity) {
        for (LifecycleCallbacks module : ServiceLocator.getModules(LifecycleCallbacks.class)) {
            module.onActivityResumed(activity);
        }
        for (ActivityResultModule module : ServiceLocator.getModules(ActivityResultModule.class)) {
            module.onActivityResume(activity);
        }
        for (DxVmLifecycle module : ServiceLocator.getModules(DxVmLifecycle.class)) {
            module.onActivityResume(activity);
        }
    }

    /** The activity is paused. */
    public static void onActivitySaveState(Activity activity) {
        for (LifecycleCallbacks module : ServiceLocator.getModules(LifecycleCallbacks.class)) {
            module.onActivityPaused(activity);
        }
        for (ActivityResultModule module : ServiceLocator.getModules(ActivityResultModule.class)) {
            module.onActivityPause(activity);
        }
        for (DxVmLifecycle module : ServiceLocator.getModules(DxVmLifecycle.class)) {
            module.onActivityPause(activity);
        }
    }

    public static void dispatchNewIntent(Activity activity, Intent intent) {
        for (ActivityResultModule module : ServiceLocator.getModules(ActivityResultModule.class)) {
            module.onNewIntent(intent);
        }
    }

    public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityResultModule module : ServiceLocator.getModules(ActivityResultModule.class)) {
            module.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    private SdkBridge() {
    }
}
