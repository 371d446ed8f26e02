/*
 * Registers a broadcast receiver, once per task instance, for two actions that switch debug mode.
 * One action turns FlagStore and the MimoSdk debug flag off together, the other turns both on, and
 * each logs an error-level line. On Android 13 and later the receiver is registered as not
 * exported.
 */
package app.init.tasks;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import ads.util.FlagStore;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.MimoSdk;

/**
 * 调试开关任务
 * 通过广播动态开启/关闭调试模式
 */
@SuppressLint("LongLogTag")
public class DebugToggleTask implements InitTask {

    /**
     * The guard lives on the instance, and initAll builds a new instance on each run, so it only
     * stops repeat registration through the same object.
     */
    public boolean debugToggleRegistered;

    @Override
    public boolean shouldRunOnMainThread() {
        return false;
    }

    @Override
    public void init(Application app) {
        if (!debugToggleRegistered) {
            debugToggleRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 136));
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 163));
            // From API 33 a context-registered receiver must declare its export state;
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                app.registerReceiver(new DebugToggleReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                app.registerReceiver(new DebugToggleReceiver(), filter);
            }
        }
    }

    public static final class DebugToggleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null context or intent ends the call without touching either flag.
            if (context == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            // Actions that match neither branch are ignored, and both flags stay as they were.
            if (TextUtils.equals(action, HexDecryptUtils.decrypt(new byte[]{}, 140))) {
                FlagStore.setEnabled(false);
                MimoSdk.setDebugOn(false);
                Log.e(HexDecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 114));
            } else if (TextUtils.equals(action, Base64DecryptUtils.decrypt(new byte[]{}, 204))) {
                FlagStore.setEnabled(true);
                MimoSdk.setDebugOn(true);
                Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 227));
            }
        }
    }
}
