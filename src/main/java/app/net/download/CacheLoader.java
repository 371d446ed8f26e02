/*
 * Coordinates URL downloads with a disk cache and tells registered listeners how each one ended. A
 * request opens a cache edit for the URL and hands its file path to the downloader. The download
 * callback then commits or aborts that edit, depending on the MD5 check, and notifies listeners.
 * pendingUrls keeps one in-flight download per URL and is cleared by either callback outcome.
 * loadResource reads the cache synchronously; on a miss with ads true it runs the proxy service on
 * the cache path and commits before reading again.
 */
package app.net.download;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.cache.MsaDiskLruCacheProxyService;

import ads.util.AppLogger;
import ads.util.SdkGlobals;
import ads.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class CacheLoader  {

    public CacheApi cache;
    public DownloadTask downloader;
    /**
     * Wrapped with Collections.synchronizedList, so each single add, remove and contains call
     * locks the list.
     */
    public List<String> pendingUrls;
    /**
     * Copy-on-write set: adding the same listener twice keeps one copy, and the notify loops
     * iterate a snapshot, so listeners can be added or removed during a callback.
     */
    public CopyOnWriteArraySet<ResourceListener> listeners;

    public CacheLoader(CacheApi cache, DownloadTask downloader) {
        this.cache = cache;
        this.downloader = downloader;
        this.pendingUrls = Collections.synchronizedList(new ArrayList<String>());
        this.listeners = new CopyOnWriteArraySet<>();
        // downloadCallback is already set at this point, because field initializers run before the
        // constructor body wherever they appear in the class.
        this.downloader.setListener(downloadCallback);
    }

    public DownloadListener2 downloadCallback = new DownloadListener2() {
        @Override
        public void onDownloadSuccess(String url, boolean isMd5ValidOk) {
            // The proxy work is queued on a background thread and does not wait for the commit
            // below.
            if (isMd5ValidOk){
                fetchAsync(url);
            }
            pendingUrls.remove(url);
            // removeEntry commits the edit when the MD5 matched and aborts it otherwise, and it
            // returns true when no edit was pending. Example: MD5 ok and commit works gives
            // loaded; MD5 bad gives failed even though the abort works.
            boolean isFailed = !cache.removeEntry(url, isMd5ValidOk) || !isMd5ValidOk;
            if (isFailed) {
                notifyFailed(url);
            } else {
                notifyLoaded(url);
            }
        }

        @Override
        public void onDownloadFailed(String url, int retryCount) {
            // Clearing the pending mark lets the URL be requested again, and aborting frees the
            // key so a later loadEntry can open a new edit.
            pendingUrls.remove(url);
            cache.removeEntry(url, false);
            notifyFailed(url);
        }
    };


    /**
     * Runs the proxy service call on the cache path on the shared cached executor. A zero result
     * and a non-zero result go to different log lines, and the non-zero one includes the number.
     * Any Throwable is caught, so nothing escapes into the pool thread.
     */
    public final void fetchAsync(final String url) {
        ThreadUtils.CACHED_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int must= new MsaDiskLruCacheProxyService(SdkGlobals.getApplication()).a(cache.getCachePath(url));
                    if (must==0){
                        AppLogger.infoLong(Base64DecryptUtils.decrypt(new byte[]{},40),Base64DecryptUtils.decrypt(new byte[]{},26));
                    }else {
                        AppLogger.infoLong(Base64DecryptUtils.decrypt(new byte[]{},71),HexDecryptUtils.decrypt(new byte[]{},70)+must);
                    }
                }catch (Throwable e){
                    AppLogger.infoLong(HexDecryptUtils.decrypt(new byte[]{},74),Base64DecryptUtils.decrypt(new byte[]{},222)+e.getMessage());
                }
            }
        });
    }

    /**
     * Returns null for an empty URL, the cached string on a hit, and otherwise the result of a
     * second read after the optional proxy step.
     */
    public String loadResource(String url,boolean ads) {
        if(TextUtils.isEmpty(url)) return null;
        String cacheValue = cache.readEntry(url);
        if (cacheValue != null) {
            AppLogger.infoLong(HexDecryptUtils.decrypt(new byte[]{},184),Base64DecryptUtils.decrypt(new byte[]{},106));
            return cacheValue;
        }else {
            if (ads) {
                try {
                    int must = new MsaDiskLruCacheProxyService(SdkGlobals.getApplication()).b(cache.getCachePath(url));
                    // On a zero result the code opens an edit for the URL and commits it at once,
                    // so the readEntry below may find the entry; a non-zero result only logs.
                    if (must==0) {
                        AppLogger.infoLong(Base64DecryptUtils.decrypt(new byte[]{},215), HexDecryptUtils.decrypt(new byte[]{},18));
                        cache.loadEntry(url);
                        cache.removeEntry(url, true);
                    } else {
                        AppLogger.infoLong(Base64DecryptUtils.decrypt(new byte[]{},49), HexDecryptUtils.decrypt(new byte[]{},94)+must);
                    }

                } catch (Throwable e) {
                    AppLogger.infoLong(HexDecryptUtils.decrypt(new byte[]{},38),HexDecryptUtils.decrypt(new byte[]{},146)+e.getMessage());
                }
            }
            // Still null when the cache has no entry, for example on a miss with ads false.
            return cache.readEntry(url);
        }
    }

    public void request(String url,boolean ads) {
        // Same as startDownload with gzip false.
        startDownload(url,ads,false);
    }

    public void startDownload(String url,boolean ads,boolean gzip) {
        if(TextUtils.isEmpty(url)) return;
        // A URL already in flight is ignored, so duplicate requests share one download and one
        // pair of callbacks.
        if (pendingUrls.contains(url)) return;
        pendingUrls.add(url);
        AppLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{},134));
        // loadEntry opens the edit that the callback later commits or aborts. It returns null when
        // an edit for this URL is already held or the cache is missing, and that null is passed on
        // to the downloader.
        downloader.download(url, cache.loadEntry(url),ads ,gzip);
    }

    public synchronized void addListener(ResourceListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(ResourceListener listener) {
        listeners.remove(listener);
    }

    /**
     * Synchronized on the loader, so listener callbacks run while its lock is held, and
     * addListener or removeListener on other threads wait until they return. Null listeners are
     * skipped.
     */
    public final synchronized void notifyLoaded(String url) {
        AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{},145),Base64DecryptUtils.decrypt(new byte[]{},160)+url);
        for (ResourceListener listener : listeners) {
            if (listener != null) {
                listener.onLoaded(url);
            }
        }
    }

    public final synchronized void notifyFailed(String url) {
        AppLogger.debugAll(HexDecryptUtils.decrypt(new byte[]{},112));
        for (ResourceListener listener : listeners) {
            if (listener != null) {
                listener.onFailed(url);
            }
        }
    }


    public interface ResourceListener {


        void onLoaded(String url);


        void onFailed(String key);
    }
}
