/*
 * Keeps one process-wide download hub that connects broadcast receivers to caller-supplied
 * DownloadListener objects. The first registerListener call registers a DownloadReceiver for
 * download broadcasts. It also registers a shared PackageReceiver for package broadcasts,
 * delivered on a lazily started background HandlerThread. Later calls only add the listener. The
 * receiver reaches the shared states map and urlCache through getInstance, so every caller works
 * with one instance and its maps.
 */
package app.download.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import app.download.receiver.DownloadReceiver;
import app.download.util.AppContext;
import app.download.util.Logger2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager2 {
    /**
     * Shared by URL across the process; the receiver removes a URL's entry once its install
     * succeeds.
     */
    public static ConcurrentHashMap<String, String> urlCache = new ConcurrentHashMap<>();
    public static DownloadManager2 instance = null;

    public Context context = AppContext.getAppContext();
    public boolean registered = false;
    public DownloadReceiver receiver;
    /**
     * Per-URL progress keyed by the intent's URL extra, written by DownloadReceiver from its
     * executor thread.
     */
    public HashMap<String, DownloadState> states = new HashMap<>();

    /**
     * Double-checked lazy creation: the first caller builds the instance and later calls return
     * that same object.
     */
    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }
        return instance;
    }

    public void registerListener(DownloadListener downloadListener) {
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 161));
        // Receivers are registered once per manager, and every later call skips straight to adding
        // the listener, so repeated calls never register them twice.
        if (!registered) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 74), Base64DecryptUtils.decrypt(new byte[]{}, 141));

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 198));
            // Kept in a field so later registerListener and unregisterListener calls reach the
            // same listener list.
            receiver = new DownloadReceiver();
            this.context.registerReceiver(receiver, intentFilter);
            registered = true;

            // Same double-checked pattern as getInstance, so one PackageReceiver is shared by the
            // process.
            if (PackageReceiver.instance == null) {
                synchronized (PackageReceiver.class) {
                    if (PackageReceiver.instance == null) {
                        PackageReceiver.instance = new PackageReceiver();
                    }
                }
            }
            PackageReceiver packageReceiver = PackageReceiver.instance;
            IntentFilter packageFilter = new IntentFilter();
            packageFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 206));
            packageFilter.addDataScheme(HexDecryptUtils.decrypt(new byte[]{}, 251));
            Context appContext = AppContext.getAppContext();
            BroadcastReceiver packageBroadcastReceiver = packageReceiver.receiver;
            // Fails with IllegalStateException when the app context has not been set up.
            if (AppContext.appContext == null) {
                throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 73));
            }
            // Lazily start the background thread whose handler receives package broadcasts
            if (AppContext.workHandler == null) {
                synchronized (AppContext.class) {
                    if (AppContext.workHandler == null) {
                        HandlerThread thread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 102)
                                + AppContext.appContext.getPackageName());
                        // A newly built thread is not alive, so it is started here; getLooper then
                        // blocks until the thread's looper exists.
                        if (!thread.isAlive()) {
                            thread.start();
                        }
                        AppContext.workHandler = new Handler(thread.getLooper());
                    }
                }
            }
            // Passing the handler makes package broadcasts run on the background thread instead of
            // the main thread; the null permission puts no requirement on senders.
            appContext.registerReceiver(packageBroadcastReceiver, packageFilter, null, AppContext.workHandler);
        }
        // Runs on every call, including the first; addListener ignores a null listener.
        receiver.addListener(downloadListener);
    }

    /**
     * Only detaches the listener, and both receivers stay registered. Calling it before any
     * registerListener finds receiver null and does nothing.
     */
    public void unregisterListener(DownloadListener downloadListener) {
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 56));

        try {
            if (receiver != null) {
                receiver.removeListener(downloadListener);
            }
        }
        catch (Exception e) {
            // Failures are logged and swallowed, so callers never see an exception from removal.
            Logger2.errorWithThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 147), e);
        }
    }
}
