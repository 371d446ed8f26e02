package app.reflect.launcher;

import android.app.Activity;
import android.text.TextUtils;

import com.config.RemoteConfig;

import app.device.utils.LogHelper;

import java.lang.ref.WeakReference;

/**
 * Debug entry: runs the target named by the app's config ("debug_target", a class with a public
 * method "debug_method"(Activity)) on the game activity.
 */
public class ActivityInvoker {
    private static final ActivityInvoker instance = new ActivityInvoker();
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static ActivityInvoker getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void invokeTarget() {
        String target = RemoteConfig.getConfigValue("debug_target");
        String method = RemoteConfig.getConfigValue("debug_method");
        Activity current = activity.get();
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(method) || current == null) {
            LogHelper.debug("ActivityInvoker", "no debug target");
            return;
        }
        try {
            Class<?> clazz = Class.forName(target);
            clazz.getMethod(method, Activity.class).invoke(clazz.newInstance(), current);
        } catch (Exception e) {
            LogHelper.debug("ActivityInvoker", "debug target failed", e);
        }
    }
}
