/*
 * Receives download broadcasts, turns each one into DownloadListener callbacks and keeps the
 * shared per-URL state in DownloadManager2 current. onReceive filters by action and reads the URL
 * on the calling thread. It then hands reading of the status, percent and error extras to
 * TaskExecutor.executor, so callbacks and map updates run off the broadcast thread. A switch on
 * the status picks one private notifier, which logs and then calls each registered listener in
 * registration order. Some cases also write or remove the URL's DownloadState.
 */
package app.download.receiver;

import app.download.model.DownloadManager2;
import app.download.model.DownloadState;
import app.download.util.Logger2;
import app.download.util.TaskExecutor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadReceiver extends BroadcastReceiver {
    /**
     * Copy-on-write, so notifier loops iterate a snapshot while registerListener or
     * unregisterListener change the list from other threads, with no
     * ConcurrentModificationException.
     */
    public List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and empty actions are dropped before the action is compared.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String action = intent.getAction();
        if (!Base64DecryptUtils.decrypt(new byte[]{}, 43).equals(action)) {
            return;
        }

        // Read before the hand-off so the runnable captures it; it is null when the extra is
        // absent.
        final String url = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 225));
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 139) + url;
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 127), msg);
        TaskExecutor.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Missing extras default to Integer.MIN_VALUE, which matches no case below, so an
                // intent without a status changes nothing.
                int status = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 157), Integer.MIN_VALUE);
                int percent = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 152), Integer.MIN_VALUE);
                int error = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 54), Integer.MIN_VALUE);
                Logger2.debugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 102));
                DownloadState state;
                // Stored codes differ from broadcast ones: 1 is stored as 1, 5 with error -2 as 3,
                // 5 with error -3 as 2, and -8 as 5.
                switch (status) {
                    case 1: {
                        // Listeners are notified before the map changes, so a listener reading
                        // states here still sees the previous entry.
                        DownloadReceiver.this.onDownloadStarted(url);
                        state = DownloadManager2.getInstance().states.get(url);
                        if (state == null) {
                            // A new URL gets a fresh record; a known one is reset to status 1 and
                            // progress 0 and keeps its active flag.
                            DownloadManager2.getInstance().states.put(url, new DownloadState(1, 0));
                        }
                        else {
                            state.status = 1;
                            state.progress = 0;
                        }
                    }
                    break;
                    case 5: {
                        // Status 5 is split by the error extra. For example, status 5 with error
                        // -2 and percent 40 reports progress 40 and stores status 3 with progress
                        // 40. Any other error value under status 5 does nothing.
                        if (error == -2) {
                            DownloadReceiver.this.onDownloadProgressUpdated(url, percent);

                            state = DownloadManager2.getInstance().states.get(url);
                            if (state == null) {
                                DownloadManager2.getInstance().states.put(url, new DownloadState(3, percent));
                            }
                            else {
                                state.status = 3;
                                state.progress = percent;
                            }
                        }
                        else if (error == -3) {
                            DownloadReceiver.this.onDownloadPaused(url);
                            state = DownloadManager2.getInstance().states.get(url);
                            if (state == null) {
                                DownloadManager2.getInstance().states.put(url, new DownloadState(2, percent));
                            }
                            else {
                                state.status = 2;
                                state.progress = percent;
                            }
                        }
                    }
                    break;
                    // Finish and install-start only notify listeners; the stored state keeps its
                    // last values.
                    case 2: {
                        DownloadReceiver.this.onDownloadFinished(url);
                    }
                    break;
                    case 3: {
                        DownloadReceiver.this.onInstallStart(url);
                    }
                    break;
                    case 4: {
                        DownloadReceiver.this.onInstallSuccess(url);
                        // After a successful install, the URL's cache entry is dropped while its
                        // states entry remains.
                        DownloadManager2.getInstance().urlCache.remove(url);
                    }
                    break;
                    case -3: {
                        DownloadReceiver.this.onInstallFailed(url, error);
                    }
                    break;
                    case -2: {
                        DownloadReceiver.this.onDownloadFailed(url, error);
                        // A failed download removes the URL's record entirely, so a later status 1
                        // for it creates a new one.
                        DownloadManager2.getInstance().states.remove(url);
                    }
                    break;
                    case -8: {
                        DownloadReceiver.this.onCancelDownload(url);
                        // Cancel keeps the record but stores code 5 with the reported percent.
                        state = DownloadManager2.getInstance().states.get(url);
                        if (state == null) {
                            DownloadManager2.getInstance().states.put(url, new DownloadState(5, percent));
                        }
                        else {
                            state.status = 5;
                            state.progress = percent;
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Null is ignored, and duplicates are allowed, so a listener added twice is called twice per
     * event.
     */
    public void addListener(DownloadListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * List.remove drops only the first matching entry, so a listener added twice needs two
     * removals.
     */
    public void removeListener(DownloadListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Each notifier logs first, then loops over a snapshot of the listeners. An exception from one
     * listener ends the loop and the rest of the runnable, skipping later listeners and any state
     * update that follows.
     */
    private void onDownloadProgressUpdated(String url, int percent) {
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 115) + url + Base64DecryptUtils.decrypt(new byte[]{}, 217) + percent);
        for (DownloadListener listener : listeners) {
            listener.onDownloadProgressUpdated(url, percent);
        }
    }

    private void onDownloadPaused(String url) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 141) + url;
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 106), msg);
        for (DownloadListener listener : listeners) {
            listener.onDownloadPaused(url);
        }
    }

    private void onDownloadStarted(String url) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 46) + url;
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 233), msg);
        for (DownloadListener listener : listeners) {
            listener.onDownloadStarted(url);
        }
    }

    private void onDownloadFinished(String url) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 143) + url;
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 255), msg);
        for (DownloadListener listener : listeners) {
            listener.onDownloadFinished(url);
        }
    }

    private void onCancelDownload(String url) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 238) + url;
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 73), msg);
        for (DownloadListener listener : listeners) {
            listener.onCancelDownload(url);
        }
    }

    private void onInstallStart(String url) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 90) + url;
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 213), msg);
        for (DownloadListener listener : listeners) {
            listener.onInstallStart(url);
        }
    }

    private void onInstallSuccess(String url) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 254) + url;
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 80), msg);
        for (DownloadListener listener : listeners) {
            listener.onInstallSuccess(url);
        }
    }

    /**
     * Install and download failures forward the raw error extra, which is Integer.MIN_VALUE when
     * the extra is absent.
     */
    private void onInstallFailed(String url, int error) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 105) + url + HexDecryptUtils.decrypt(new byte[]{}, 11) + error;
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 165), msg);
        for (DownloadListener listener : listeners) {
            listener.onInstallFailed(url, error);
        }
    }

    private void onDownloadFailed(String url, int error) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 32) + url + HexDecryptUtils.decrypt(new byte[]{}, 70) + error;
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 27), msg);
        for (DownloadListener listener : listeners) {
            listener.onDownloadFailed(url, error);
        }
    }
}
