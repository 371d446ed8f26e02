/*
 * Forwards activity lifecycle events from an ActivityWatcher to the SDK's floating-window,
 * message, connection and anti-addiction managers. On resume it records the activity as
 * MiCommplatform's foreground activity and may pass it, with the stored crash notice, to
 * MiCommplatform for ForceInterceptActivity; on pause it closes the connection dialog and pauses
 * the SDK connection; on app exit it clears and releases the app-wide managers. Each handler first
 * offers the call to PatchProxy. The two message callbacks do nothing.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.jar.watcher.ActivityWatcher;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;

import java.lang.ref.WeakReference;

public class ActivityLifecycleCallback implements ActivityWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commPlatform;

    public ActivityLifecycleCallback(MiCommplatform miCommplatform) {
        this.commPlatform = miCommplatform;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // When PatchProxy reports the call as supported, the method returns at once and none of
        // the body below runs; 197 is the index this method passes.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 197, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        MiFloatManager.getInstance().onActivityResumed(activity);
        MiMsgManager.getInstance().onActivityResumed(activity);
        // A WeakReference keeps the foreground activity reachable for other code without stopping
        // it from being garbage-collected once it is destroyed.
        MiCommplatform.foregroundActivity = new WeakReference<>(activity);
        // Show the crash notice on any activity except the excluded one
        if (!activity.getLocalClassName().equals(Base64DecryptUtils.decrypt(new byte[]{}, 15)) && MiCommplatform.crashNotice != null && MiCommplatform.crashNotice.getStatus() == 1) {
            // Runs only when a crash notice is stored and its status is exactly 1; a null notice
            // or any other status skips it.
            MiCommplatform.access$200(activity, ForceInterceptActivity.class, MiCommplatform.crashNotice);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 198, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pause work runs in this order: dismiss the connection dialog, pause the SDK connection,
        // then pause the floating window.
        ConnectionDialogManager.getInstance().dismissDialog();
        SDKConnection.getInstance().onPause();
        MiFloatManager.getInstance().onActivityPaused();
    }

    @Override
    public void onAppExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing the anti-addiction activity to null on exit stops it holding an activity past
        // the app's lifetime.
        MiAntiSDK.setActivity((Activity) null);
        SDKMessageManager.getInstance().release();
        MiFloatManager.getInstance().onAppExit();
        FloatMenuManager.getInstance().release();
    }

    @Override
    public void onMessageReceived(String str) {
    }

    @Override
    public void onMessageSent(String str) {
    }
}
