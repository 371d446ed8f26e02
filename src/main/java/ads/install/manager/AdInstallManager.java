/*
 * Keeps one download task per ad info object inside a lazily created shared manager, and starts
 * downloading the ad's action URL for its package name. Callers go through obtainHandle, which
 * reuses the task already stored for an equal ad info and attaches the caller's listener wrapped
 * in a forwarding listener. It then calls download unless that task is paused. The forwarding
 * listener writes a log entry for each callback before passing the same arguments to the caller's
 * listener. The handle map is shared by everyone using the instance from getInstance.
 */
package ads.install.manager;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ads.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

public class AdInstallManager<T extends BaseAdInfo> {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed manager.
     */
    public static volatile AdInstallManager instance;
    /**
     * Lookup relies on BaseAdInfo's equals and hashCode. It is a plain HashMap with no locking,
     * and this class never removes entries.
     */
    public Map<T, DownloadTask> handles = new HashMap<T, DownloadTask>();

    /**
     * The second null check inside the synchronized block stops two threads that both saw null
     * from each creating a manager.
     */
    public static AdInstallManager getInstance() {
        if (instance == null) {
            synchronized (AdInstallManager.class) {
                if (instance == null) {
                    instance = new AdInstallManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates and registers a task on the first call for an ad. A null listener keeps whatever
     * listener the task already has; a non-null one replaces it with a logging wrapper.
     */
    public DownloadTask obtainHandle(Context context, T info, DownloadListener2 listener) {
        ForwardingInstallListener proxy = null;
        if (listener != null) {
            proxy = new ForwardingInstallListener(listener);
        }
        DownloadTask handle = handles.get(info);
        if (handle == null) {
            handle = new DownloadTask(context);
            handles.put(info, handle);
        }
        if (proxy != null) {
            handle.setListener(proxy);
        }
        // A task that is not paused gets download called again on every call for the same ad, with
        // the same URL and package name.
        if (!handle.paused) {
            handle.download(info.getActionUrl(), info.getPackageName());
        }
        return handle;
    }

    /**
     * Each callback logs through AppLogger first and then calls the matching delegate method, so
     * the caller sees the same events in the same order with unchanged values.
     */
    public static class ForwardingInstallListener implements DownloadListener2 {
        /**
         * Must be non-null, because every callback dereferences it; obtainHandle only wraps
         * non-null listeners.
         */
        public DownloadListener2 delegate;

        public ForwardingInstallListener(DownloadListener2 delegate) {
            super();
            this.delegate = delegate;
        }

        @Override
        public void onStart() {
            AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 204),
                    HexDecryptUtils.decrypt(new byte[]{}, 4));
            delegate.onStart();
        }

        @Override
        public void onCode(int code) {
            // The logged message is a fixed prefix with the numeric code appended, so code 404
            // ends the message with "404".
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 21) + code;
            AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 170), message);
            delegate.onCode(code);
        }

        @Override
        public void onPause(DownloadTask pauseHandle) {
            AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 109),
                    HexDecryptUtils.decrypt(new byte[]{}, 108));
            delegate.onPause(pauseHandle);
        }

        @Override
        public void onComplete(DownloadTask finishedHandle) {
            AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 199),
                    Base64DecryptUtils.decrypt(new byte[]{}, 52));
            delegate.onComplete(finishedHandle);
        }

        @Override
        public void onProgressChanged(DownloadTask finishedHandle, int percent) {
            // The argument array is empty, so the percent value is not logged, but it still
            // reaches the delegate.
            Object[] args = {};
            AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 234), args);
            delegate.onProgressChanged(finishedHandle, percent);
        }

        @Override
        public void onError(DownloadTask erroredHandle, int code) {
            Object[] args = {};
            AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 1), args);
            delegate.onError(erroredHandle, code);
        }

        @Override
        public void onMessage(DownloadTask handle, String message) {
            Object[] args = {};
            AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{}, 174), args);
            delegate.onMessage(handle, message);
        }

        @Override
        public void onInstallStart() {
            AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 84),
                    Base64DecryptUtils.decrypt(new byte[]{}, 210));
            delegate.onInstallStart();
        }

        @Override
        public void onInstallSuccess() {
            AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 32),
                    Base64DecryptUtils.decrypt(new byte[]{}, 59));
            delegate.onInstallSuccess();
        }
    }

}
