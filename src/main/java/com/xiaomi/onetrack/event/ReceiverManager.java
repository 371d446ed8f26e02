/*
 * Registers one shared ActionReceiver for two broadcast actions. init creates the singleton on its
 * first call, and the constructor hands a RegisterTask to TaskExecutor, so setup runs through the
 * executor rather than inline. register builds the action filter and registers the receiver on
 * whatever context it is given.
 */
package com.xiaomi.onetrack.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.TaskExecutor;

public class ReceiverManager {
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 114);
    private static ReceiverManager instance;
    /**
     * One receiver instance is shared by every registration made through registerActions.
     */
    private static BroadcastReceiver actionReceiver = new ActionReceiver();

    public static void init(Context context) {
        if (instance == null) {
            instance = new ReceiverManager(context);
        }
    }

    private ReceiverManager(Context context) {
        // The task is given the application context rather than the caller's context.
        TaskExecutor.execute(new RegisterTask(this, context.getApplicationContext()));
    }

    public static void register(Context context) {
        registerActions(context);
    }

    private static void registerActions(Context context) {
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 72));
        actionFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 216));
        context.registerReceiver(actionReceiver, actionFilter);
    }
}
