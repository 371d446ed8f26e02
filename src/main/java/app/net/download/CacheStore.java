/*
 * Disk-backed CacheApi built on DiskLruCache, keyed on disk by the MD5 of each URL. loadEntry
 * opens an editor and parks it in entries under the raw URL. removeEntry later takes it out and
 * commits or aborts it, and readEntry reads committed values through snapshots. The methods that
 * touch the disk return null or false instead of throwing when the disk cache is absent or a step
 * fails.
 */
package app.net.download;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.util.AppLogger;
import ads.util.Md5Utils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class CacheStore implements CacheApi {

    /**
     * Pending editors keyed by the raw URL, not the hash; putIfAbsent in loadEntry keeps at most
     * one per URL.
     */
    public ConcurrentHashMap<String,DiskLruCache.DiskLruCacheEditor> entries = new ConcurrentHashMap<>();
    public DiskLruCache diskCache;

    @Override
    public String getCachePath(String key) {
        // Built from the hashed key plus a fixed suffix, whether or not the disk cache is open.
        return toCacheKey(key)+ HexDecryptUtils.decrypt(new byte[]{},50);
    }

    /**
     * Returns null when the directory can't be opened, so callers must check. The methods below
     * use only value index 0.
     */
    public static CacheStore open(String cachePath, long maxData) {
        try {
            CacheStore cache = new CacheStore();
            cache.diskCache = DiskLruCache.open(new File(cachePath), 1, 1, maxData);
            return cache;
        } catch (Exception ex) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{},49),HexDecryptUtils.decrypt(new byte[]{},14), ex);
        }
        return null;
    }

    /**
     * Commits or aborts the pending edit for the key, if there is one.
     */
    @Override
    public boolean removeEntry(String key, boolean commit) {
        // The editor leaves the map before commit or abort, so the URL can get a fresh edit even
        // if that step throws. When nothing was pending, the method returns true.
        DiskLruCache.DiskLruCacheEditor e = entries.get(key);
        entries.remove(key);
        if (e != null) {
            try {
                if (commit) {
                    e.commit();
                } else {
                    e.abort();
                }
                // By this point the edit is already committed or aborted, yet a null diskCache
                // still yields false.
                if (diskCache == null) {
                    return false;
                }
                diskCache.flush();
            } catch (Exception ex) {
                AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{},72),Base64DecryptUtils.decrypt(new byte[]{},35), ex);
                return false;
            }
        }
        return true;
    }

    /**
     * Opens an edit for the key unless one is already pending.
     */
    @Override
    public String loadEntry(String key) {
        try {
            if (diskCache == null) {
                return null;
            }

            // A null editor stores nothing and leads to the null return below.
            DiskLruCache.DiskLruCacheEditor editor = diskCache.edit(toCacheKey(key));
            if (editor != null) {
                // If an editor for this URL is already pending, putIfAbsent keeps that first one
                // and the caller gets null instead of a path.
                if (entries.putIfAbsent(key, editor) == null) {
                    return editor.getFilePath(0);
                }
            }
        } catch (Exception ex) {
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{},193),HexDecryptUtils.decrypt(new byte[]{},72), ex);
        }
        return null;
    }


    @Override
    public String readEntry(String key) {
        DiskLruCache.DiskLruCacheSnapshot snapshot;
        String cacheValue = null;
        try {
            if (diskCache == null) {
                return null;
            }

            snapshot = diskCache.get(toCacheKey(key));
            if (snapshot != null) {
                // Reads slot 0 as a string and closes the snapshot before flushing; a miss, a
                // missing cache or an exception returns null.
                cacheValue = snapshot.getString(0);
                snapshot.close();
                diskCache.flush();
            }
        } catch (Exception ex) {
            AppLogger.error(Base64DecryptUtils.decrypt(new byte[]{},6),HexDecryptUtils.decrypt(new byte[]{},120), ex);
        }
        return cacheValue;
    }

    /**
     * The same URL always maps to the same disk key.
     */
    public final String toCacheKey(String value) {
        return Md5Utils.md5(value);
    }

}
