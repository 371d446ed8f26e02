/*
 * Finds the Activity behind a Context or a View, checks whether an Activity is still usable, reads
 * one global setting, and can move the app's own task to the foreground. getActivityFromView first
 * unwraps the root view's context through getActivityFromContext. If that fails, it searches the
 * root's descendants with getActivityFromGroup, which unwraps each child's context the same way.
 * bringAppToFront and isGlobalSettingEnabled take their Context from the PluginContext singleton,
 * so that must be set up before either is called; bringAppToFront is also gated by a plugin config
 * flag.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.PluginContext;

import java.util.List;

/**
 * 提供与Activity有关的工具方法
 */
public class ActivityUtil {
    /**
     * 递归获取 contextWrapper 下的 activity
     *
     * @param contextWrapper 可能包含 activity 的 contextWrapper
     * @return context 下包含的 activity，若不包含则返回 null
     */
    public static Activity getActivityFromContext(Context contextWrapper) {
        // Null and plain Context objects end the unwrapping with null. An Activity is itself a
        // ContextWrapper, so it has to pass this check before the next one returns it.
        if (!(contextWrapper instanceof ContextWrapper)) {
            return null;
        }

        if (contextWrapper instanceof Activity) {
            return (Activity) contextWrapper;
        }

        // Follows one wrapping layer per call; for example, a ContextThemeWrapper around an
        // Activity resolves on the second call. A chain that never reaches an Activity ends when a
        // base context is null or not a wrapper.
        return getActivityFromContext(((ContextWrapper) contextWrapper).getBaseContext());
    }

    /**
     * 从 View 获取 Activity。
     *
     * @param view View
     * @return View 所在的 Activity。若不存在则返回 null
     */
    public static Activity getActivityFromView(View view) {
        if (view != null) {
            View rootView = view.getRootView();
            if (rootView != null) {
                Activity activity = getActivityFromContext(rootView.getContext());
                if (activity != null) {
                    return activity;
                }
                if (rootView instanceof ViewGroup) {
                    return getActivityFromGroup((ViewGroup) rootView);
                }
            }
        }
        return null;
    }

    /**
     * 递归获取 viewGroup 下的 activity
     *
     * @param viewGroup 可能包含 activity 的 viewGroup
     * @return viewGroup 下包含的 activity，若不包含则返回 null
     */
    public static Activity getActivityFromGroup(ViewGroup viewGroup) {
        if (viewGroup != null) {
            // Searches depth-first over children in index order. A child that is a ViewGroup has
            // its subtree result returned directly, so siblings after it are reached only while
            // earlier children are plain views without an Activity context.
            for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
                View view = viewGroup.getChildAt(i);
                if (view != null) {
                    Activity activity = getActivityFromContext(view.getContext());
                    if (activity != null) {
                        return activity;
                    }
                    if (view instanceof ViewGroup) {
                        return getActivityFromGroup((ViewGroup) view);
                    }
                }
            }
        }
        return null;
    }

/**
 * 使应用程序处于最前台
 */
@SuppressLint("MissingPermission")
public static void bringAppToFront() {
    // A config value of 0 under this decoded key turns the feature off; a missing value defaults
    // to 1, so it is on unless disabled.
    if (PluginContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}
            ,145), 1) == 0) {
        return;
    }
    try {
        Context context =PluginContext.getInstance().getContext();
        // Below API 23, permissions are granted at install time and checkSelfPermission does not
        // exist, so the check is skipped. From 23 on, the task lookup only runs when the decoded
        // permission is granted (0 is PERMISSION_GRANTED).
        if (Build.VERSION.SDK_INT < 23 || context.checkSelfPermission(HexDecryptUtils.decrypt(new byte[]{},185)) == 0) {
            ActivityManager am = (ActivityManager) context.getSystemService(
                    HexDecryptUtils.decrypt(new byte[]{}
                    ,49));
            // Asks for at most 20 tasks and moves the first one whose top activity belongs to this
            // app's package, bringing the home task behind it.
            List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(20);
            if (tasksInfo != null) {
                for (ActivityManager.RunningTaskInfo info : tasksInfo) {
                    if (context.getPackageName().equals(info.topActivity.getPackageName())) {
                        am.moveTaskToFront(info.id, ActivityManager.MOVE_TASK_WITH_HOME);
                        break;
                    }
                }
            }
        }
    } catch (Exception er) {
        // Any exception from the service lookup, task scan or move is logged at debug level and
        // swallowed, so callers see no failure.
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{},62)
                , er);
    }
}

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        // isDestroyed exists only from API 17, so older devices fall back to the finishing state
        // alone.
        if (Build.VERSION.SDK_INT < 17) {
            return !activity.isFinishing();
        }
        return !activity.isFinishing() && !activity.isDestroyed();
    }

public static boolean isGlobalSettingEnabled() {
    Context context = PluginContext.getInstance().getContext();
    // Settings.Global also arrives in API 17, and the && stops the lookup on older devices. An
    // absent setting reads as 0, so only an explicit 1 returns true.
    return Build.VERSION.SDK_INT >= 17 && Settings.Global.getInt(
            context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{},39), 0) == 1;
}

}
