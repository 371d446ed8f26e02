/*
 * Keeps a map of usage timers, seeded with one timer under key 0, and passes lifecycle signals to
 * every timer in it. onPause, onResume and onAppStart each call the matching method on each timer.
 * onActivityShown calls onAppExit on each timer, but only when the shown activity's local class
 * name equals the title from SplashConfig. Events and startup are passed on to the TrackingCore
 * singleton.
 */
package analytics.core;

import android.app.Activity;
import android.text.TextUtils;

import app.device.utils.KvStore;
import app.device.utils.LogHelper;
import app.remote.config.SplashConfig;
import app.singleton.SingletonManager;
import app.tracking.core.TrackingCore;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Iterator;

public class DebugConfig extends SingletonManager {

    /**
     * Timers are keyed by an integer id. The constructor adds the only entry shown, so the size
     * checks below pass unless entries are removed from outside this class.
     */
    public final HashMap<Integer, UsageTimer> timers = new HashMap<>();

    public DebugConfig() {
        new HashMap();
        new HashMap();
        timers.put(0, new UsageTimer());
    }

    /**
     * The instance comes from SingletonManager, looked up by this class, and is cast back to
     * DebugConfig.
     */
    public static DebugConfig getInstance() {
        return (DebugConfig) SingletonManager.getInstance(DebugConfig.class);
    }

    /**
     * Forwards to TrackingCore.trackEvent unchanged, including a null map.
     */
    public void event(final String eventName, final HashMap<String, String> map) {
        TrackingCore.getInstance().trackEvent(eventName, map);
    }

    public void onActivityShown(final Activity activity) {
        // A null activity, or a local class name that differs from the splash title, leaves the
        // timers untouched.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), SplashConfig.getInstance().getTitle())) {
            if (timers.size() > 0) {
                LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[0], 4), HexDecryptUtils.decrypt(new byte[0], 135));
                final Iterator<UsageTimer> iterator = timers.values().iterator();
                while (iterator.hasNext()) {
                    iterator.next().onAppExit();
                }
            }
        }
    }

    public void onPause() {
        if (timers.size() > 0) {
            final Iterator<UsageTimer> iterator = timers.values().iterator();
            while (iterator.hasNext()) {
                iterator.next().markPaused();
            }
        }
    }

    public void onAppStart() {
        if (timers.size() > 0) {
            final Iterator<UsageTimer> iterator = timers.values().iterator();
            while (iterator.hasNext()) {
                iterator.next().onAppStart();
            }
        }
    }

    public void onResume() {
        if (timers.size() > 0) {
            final Iterator<UsageTimer> iterator = timers.values().iterator();
            while (iterator.hasNext()) {
                iterator.next().markResumed();
            }
        }
    }

    /**
     * Stores n with KvStore.putInt under one fixed key, overwriting any earlier value.
     */
    public void saveInt(int n) {
        KvStore.putInt(Base64DecryptUtils.decrypt(new byte[0], 91), n);
    }

    /**
     * TrackingCore.start chooses between its resume and pause paths.
     */
    public void init() {
        TrackingCore.getInstance().start();
    }
}
