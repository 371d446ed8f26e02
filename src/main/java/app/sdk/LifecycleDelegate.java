/*
 * Forwards an activity's lifecycle callbacks to a LifecycleRegistry and to SDK hooks, and pulls
 * deeplink parameters from intents. The owning activity calls the matching method from each of its
 * own callbacks. Each callback moves the registry to the matching Lifecycle state, and several
 * also call SdkBridge with the activity. On resume and on a new intent, the intent's extras and
 * URI query parameters are gathered into a string map and handed to AdBridge.
 */
package app.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.agent.base.AdController2;
import app.device.utils.LogHelper;
import app.remote.config.SplashConfig;
import app.sdk.core.EventReporter;
import app.sdk.core.SdkBridge;

import java.util.HashMap;

public class LifecycleDelegate {
    /**
     * Owns the lifecycle state reported by getLifecycle. It changes only through the
     * handleLifecycleEvent calls in this class.
     */
    public LifecycleRegistry mLifecycleRegistry;

    public void onRelease() {
    }

    public LifecycleDelegate(LifecycleOwner owner) {
        mLifecycleRegistry = new LifecycleRegistry(owner);
    }

    public Lifecycle getLifecycle() {
        return this.mLifecycleRegistry;
    }

    public void onStart() {
        this.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 71));
    }

    /**
     * Shows an ad only when isResume is true and the hide flag is anything other than 1. When
     * isResume is false, nothing happens.
     */
    public void showAdIfAllowed(boolean isResume) {
        int flag = AdBridge.getInstance().getHideAdFlag();
        if (isResume) {
            if (flag != 1) {
                AdController2.obtain().checkAndShowAd();
                return;
            }
            return;
        }
    }

    /**
     * Moves the registry to CREATED, then notifies the SDK, sets the report level to 4, and
     * applies fullscreen to the activity.
     */
    public void onActivityCreate(Bundle savedInstanceState, Activity activity) {
        this.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        SdkBridge.onActivityStarted2(activity);
        EventReporter.setReportLevel(4);
        SplashConfig.getInstance().applyFullscreen(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkBridge.dispatchActivityResult(activity, requestCode, resultCode, data);
    }

    public void onDestroy() {
        this.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onStop() {
        this.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onPause(Activity activity) {
        this.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        // Pausing also triggers the SDK's save-state hook for this activity.
        SdkBridge.onActivitySaveState(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        SdkBridge.dispatchNewIntent(activity, intent);
        LogHelper.debug(Base64DecryptUtils.decrypt(new byte[]{}, 109), HexDecryptUtils.decrypt(new byte[]{}, 236) + intent);
        // The new intent is parsed directly. onResume instead reads activity.getIntent(), which
        // this method does not replace.
        handleDeeplink(intent);
    }

    public void onResume(Activity activity) {
        this.mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        // Each resume re-reads the activity's intent, so the same deeplink parameters are sent
        // again on every resume.
        SdkBridge.onActivityStopped2(activity);
        LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(new byte[]{}, 159));
        handleDeeplink(activity.getIntent());
    }

    // Collects the intent's extras and URI query parameters as deeplink parameters
    public final void handleDeeplink(Intent intent) {
        if (intent == null) {
            return;
        }
        ComponentName componentName = intent.getComponent();
        // Only intents whose component class name contains the SplashConfig title are parsed.
        // Intents with no explicit component are ignored.
        if (componentName != null && componentName.getClassName().contains(SplashConfig.getInstance().getTitle())) {
            Bundle bundle = intent.getExtras();
            // A missing extras bundle becomes an empty one, so URI parameters can still be
            // collected.
            if (bundle == null) {
                bundle = new Bundle();
            }
            HashMap<String, String> params = new HashMap<>();
            for (String key : bundle.keySet()) {
                LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 36) + key + HexDecryptUtils.decrypt(new byte[]{}, 35) + bundle.get(key));
                Object value = bundle.get(key);
                // Extras with null values are skipped. String, Long, Integer and Boolean values
                // are stored as their string form, and any other type goes through String.valueOf.
                if (value != null) {
                    if (value instanceof String) {
                        params.put(key, bundle.getString(key));
                    } else if (value instanceof Long) {
                        params.put(key, String.valueOf(bundle.getLong(key)));
                    } else if (value instanceof Integer) {
                        params.put(key, String.valueOf(bundle.getInt(key)));
                    } else if (value instanceof Boolean) {
                        params.put(key, String.valueOf(bundle.getBoolean(key)));
                    } else {
                        params.put(key, String.valueOf(bundle.get(key)));
                    }
                }
            }
            Uri uri = intent.getData();
            if (uri != null) {
                // Query parameters are added after the extras, so they overwrite extras with the
                // same key. For example, an Integer extra id=5 and a URI ending in ?id=7 leave id
                // mapped to "7".
                for (String paramName : uri.getQueryParameterNames()) {
                    String param = uri.getQueryParameter(paramName);
                    params.put(paramName, param);
                    LogHelper.debug(HexDecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 67) + paramName + Base64DecryptUtils.decrypt(new byte[]{}, 172) + param);
                }
            }
            // AdBridge receives the map only when at least one parameter was found.
            if (params.size() > 0) {
                AdBridge.getInstance().setDeeplinkParams(params);
            }
        }
    }
}
