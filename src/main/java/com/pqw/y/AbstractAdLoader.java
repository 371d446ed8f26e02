package com.pqw.y;

import android.app.Activity;
import android.content.Context;

import app.device.utils.LogHelper;
import app.lifecycle3.PayManager;
import app.lifecycle3.SdkOptions;
import app.sdk.core.SdkManager;

/**
 * The base of the pay and ad plugins: the plugin's type and position (its id), its start, the pay
 * or ad it runs, and the result it hands back.
 */
public abstract class AbstractAdLoader {
    private static final String TAG = "AbstractAdLoader";

    public interface AdResultCallback {
        void onResult(SdkOptions options);
    }

    private boolean initialized = false;
    private boolean loaded = false;
    private AdResultCallback resultCallback;

    public abstract int getAdType();

    /** The plugin's id, the one the lookup finds it by. */
    public abstract int getPosition();

    public abstract String getAdName();

    public boolean init(Context context) {
        if (finishInit(context)) {
            notifyInitSuccess();
            return true;
        }
        return false;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Marks the plugin started and loads it; true when it is ready. */
    public boolean finishInit(Context context) {
        initialized = true;
        return isAvailable(context);
    }

    /** Tells the plugin lookup that this plugin is ready. */
    public void notifyInitSuccess() {
        LogHelper.debug(TAG, "ready: " + getAdName() + " " + getAdType() + "/" + getPosition());
        register();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean loadAd(Context context) {
        loaded = true;
        return true;
    }

    public boolean isAvailable(Context context) {
        return isLoaded() || loadAd(context);
    }

    /** Adds the plugin to the ones the lookup finds. */
    public void register() {
        SdkManager.getManager().notifyPluginReady(this);
    }

    public void setResultCallback(AdResultCallback callback) {
        this.resultCallback = callback;
    }

    /** A plugin that does not pay answers the order as not supported. */
    public void startPay(Activity activity, SdkOptions options) {
        options.setStatusCode(-1);
        onAdResult(options);
    }

    public void showAd(Activity activity, SdkOptions options) {
        options.setStatusCode(-1);
        onAdResult(options);
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    /** Stamps the result with this plugin, tells the plugin's own waiter, then hands it to the pay router. */
    public void onAdResult(SdkOptions options) {
        options.applyResult(this);
        AdResultCallback callback = resultCallback;
        if (callback != null) {
            callback.onResult(options);
        }
        PayManager.getInstance().onPayResult(options);
    }
}
