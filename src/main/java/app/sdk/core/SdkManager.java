package app.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.pqw.y.AbstractAdLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's runtime: the application, the activity in front, and the start-up state.
 */
public class SdkManager implements Application.ActivityLifecycleCallbacks {
    private static final SdkManager instance = new SdkManager();

    private Application application;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private boolean initialized = false;
    private boolean ready = false;
    private boolean autoShow = false;
    private int startedActivities = 0;
    private final List<StatusListener> statusListeners = new ArrayList<>();
    private final List<AbstractAdLoader> plugins = new ArrayList<>();

    /** Told when the app leaves the foreground (status 0). */
    public interface StatusListener {
        void onStatus(int status);
    }

    public static SdkManager getSharedInstance() {
        return instance;
    }

    public static SdkManager getManager() {
        return instance;
    }

    public void setApplication(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    public Context getSafeContext() {
        return application;
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public Activity getActiveActivity() {
        return getCurrentActivity();
    }

    public synchronized void addStatusListener(StatusListener listener) {
        statusListeners.add(listener);
    }

    /** The ready plugin with that id (its position), or null. */
    public synchronized AbstractAdLoader findPluginById(int id) {
        for (AbstractAdLoader plugin : plugins) {
            if (plugin.getPosition() == id) {
                return plugin;
            }
        }
        return null;
    }

    /** A plugin is ready: the lookup finds it from now on. */
    public synchronized void notifyPluginReady(AbstractAdLoader plugin) {
        if (!plugins.contains(plugin)) {
            plugins.add(plugin);
        }
    }

    /** True once the application has gone through its start. */
    public boolean isInitialized() {
        return initialized;
    }

    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /** True once the native library is loaded. */
    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        if (startedActivities <= 0) {
            List<StatusListener> listeners;
            synchronized (this) {
                listeners = new ArrayList<>(statusListeners);
            }
            for (StatusListener listener : listeners) {
                listener.onStatus(0);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
