/*
 * Registers a PackageChangeReceiver once per instance, from a worker thread, for two actions
 * limited to one data scheme.
 */
package app.init.tasks;

import android.app.Application;
import android.content.IntentFilter;

import app.ad.download.PackageChangeReceiver;

import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 广播接收器注册任务
 */
public class ReceiverRegisterTask implements InitTask {
    
    /** 保证接收器只注册一次 */
    public boolean initIntentHandled;

    @Override
    public boolean shouldRunOnMainThread() {
        return false;
    }

    @Override
    public void init(Application app) {
        // Because initAll creates a fresh instance, this flag only prevents a second registration
        // through the same object.
        if (!initIntentHandled) {
            initIntentHandled = true;
            
            IntentFilter filter = new IntentFilter();
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 94));
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 115));
            // With a data scheme added, only intents whose data URI has that scheme match, and
            // intents without data are excluded.
            filter.addDataScheme(HexDecryptUtils.decrypt(new byte[]{}, 123));
            
            app.registerReceiver(new PackageChangeReceiver(), filter);
        }
    }
}
