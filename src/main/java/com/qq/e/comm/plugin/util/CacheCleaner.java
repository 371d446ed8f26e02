/*
 * Keeps three cache directories under a size cap taken from config, 500 MB by default. cleanCache
 * sums the directory sizes, and if the cap is reached it asks trimFiles to free the excess.
 * trimFiles deletes files older than the configured expiry, 72 hours by default, recursively and
 * oldest first. It passes the remaining byte budget down the recursion and stops once enough bytes
 * are freed.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.PluginContext;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CacheCleaner {

    public static final String logTag = HexDecryptUtils.decrypt(
            new byte[] {}, 56);
    public static String getLogTag(){
        return logTag;
    }

    /**
     * Returns the bytes freed below this path. A directory is removed only if it is empty after
     * its filtered children have been processed.
     */
    public long deleteFilesRecursive(File file, final long bytesToTrim, final FileFilter filter, Comparator<File> sortByModifiedTime) {
        long totalDeleteBytes = 0;

        if (file != null && file.exists()) {

            if (file.isDirectory()) {
                if (file.listFiles().length == 0) {
                    Logger2.debug(logTag, Base64DecryptUtils.decrypt(
                            new byte[] {}, 86) + file.getAbsolutePath());
                } else {
                    // The filter applies at every level, so a child directory modified after the
                    // cutoff is skipped whole, even if it holds older files.
                    File[] files = file.listFiles(filter);
                    if (files == null) {
                        return totalDeleteBytes;
                    }

                    // Sorting oldest first makes the least recently modified entries spend the
                    // budget first.
                    Arrays.sort(files, sortByModifiedTime);
                    for (File f : files) {
                        if (totalDeleteBytes < bytesToTrim) {
                            // The child gets only the remaining budget: with 10 MB to trim and 4
                            // MB already freed, the next child is asked for 6 MB.
                            long deletedBytes = deleteFilesRecursive(f, bytesToTrim - totalDeleteBytes, filter, sortByModifiedTime);
                            totalDeleteBytes += deletedBytes;
                        }
                    }

                    // Re-listing without the filter means any surviving entry, whether too new or
                    // never reached, keeps the directory and ends this call with the freed count.
                    if (file.listFiles().length == 0) {
                        Logger2.debug(logTag, HexDecryptUtils.decrypt(
                                new byte[] {}, 155) + file.getAbsolutePath());
                    } else {
                        return totalDeleteBytes;
                    }
                }

                // The result of deleting the directory is ignored, and a directory adds no bytes
                // of its own to the total.
                file.delete();
            } else if (file.isFile()) {

                try {
                    // The size is read before deleting because a deleted file no longer reports
                    // its length.
                    long sizeBeforeDelete = file.length();
                    if (file.delete()) {
                        Logger2.debug(logTag, HexDecryptUtils.decrypt(
                                new byte[] {}, 228)
                                + file.getAbsolutePath());
                        // Bytes are counted only when the delete succeeded, so a failed delete
                        // contributes 0.
                        totalDeleteBytes = sizeBeforeDelete;
                    }
                } catch (Exception e) {
                    Logger2.debug(logTag, Base64DecryptUtils.decrypt(
                            new byte[] {}, 20) + file.getAbsolutePath(), e);
                }
            }
        }
        return totalDeleteBytes;
    }

    /**
     * 查看本地缓存目录所有缓存的大小
     *
     * @param caches 缓存文件列表 {@link #getCacheDirs}
     * @return 返回所有缓存的大小，字节为单位
     */
    public long getTotalSize(List<File> caches) {

        // A null or empty list yields 0 without touching the file system.
        long allCacheSize = 0;
        if (caches == null || caches.isEmpty()) {
            return allCacheSize;
        }

        for (File file : caches) {
            allCacheSize += FileUtil.getFolderSize(file);
        }
        return allCacheSize;
    }

    public void trimFiles(List<File> caches, long bytesNeedTrim) {
        // A non-positive amount means nothing is over the cap, so no files are examined.
        if (caches == null || caches.isEmpty() || bytesNeedTrim <= 0) {
            return;
        }

        final long trimBytes = bytesNeedTrim;
        Logger2.debug(getLogTag(), HexDecryptUtils.decrypt(
                new byte[] {}, 190)
                + FileSizeFormatter.formatMegabytes(trimBytes));
        long totalDeleteSize = 0;

        // The cutoff is computed once, so every file is compared against the same instant during
        // this trim.
        final long maxModifyTime = getExpireTime();
        final int expireHours = getExpireHours();
        Comparator<File> sortByModifiedTime = getModifiedTimeComparator();

        FileFilter filter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // Only entries strictly older than the cutoff are eligible for deletion.
                if (pathname.lastModified() < maxModifyTime) {
                    return true;
                } else {
                    Logger2.debug(getLogTag(), Base64DecryptUtils.decrypt(
                        new byte[] {}, 67)
                        + expireHours
                        + Base64DecryptUtils.decrypt(
                        new byte[] {}, 82)
                        + pathname.getAbsolutePath());
                    return false;
                }
            }
        };

        // Directories are trimmed in getCacheDirs order (download, SDK cache, marked). The
        // top-level directories are not run through the filter, so a root emptied here is itself
        // deleted.
        for (File file : caches) {
            if (totalDeleteSize < trimBytes) {
                long deletedSize = deleteFilesRecursive(file, trimBytes - totalDeleteSize, filter, sortByModifiedTime);
                totalDeleteSize += deletedSize;
            }
        }
        Logger2.debug(logTag, HexDecryptUtils.decrypt(new byte[] {}, 115),
                FileSizeFormatter.formatMegabytes(totalDeleteSize));

    }

    public boolean isCacheExceeded(long currentCacheSize, long maxCacheSize) {
        // A non-positive cap is logged and treated as never exceeded. A size equal to the cap
        // counts as exceeded, but that gives a trim amount of 0, which trimFiles ignores.
        if (maxCacheSize <= 0) {
            Logger2.debug(logTag, Base64DecryptUtils.decrypt(
                    new byte[] {}, 88), maxCacheSize);
        } else if (currentCacheSize >= maxCacheSize) {
            return true;
        }
        return false;
    }

    public List<File> getCacheDirs() {
        List<File> cacheDirs = new ArrayList<File>();
        cacheDirs.add(FileUtil.getDownloadDir());
        cacheDirs.add(FileUtil.getSdkCacheDir());
        cacheDirs.add(FileUtil.getMarkedCacheDir());
        return cacheDirs;
    }

    public long getTotalCacheSize() {
        List<File> caches = getCacheDirs();
        return getTotalSize(caches);
    }

    public int getExpireHours() {
        return PluginContext.getInstance().getConfig()
                .getInteger(HexDecryptUtils.decrypt(new byte[] {}, 70), 72);
    }

    public Comparator<File> getModifiedTimeComparator() {
        Comparator<File> sortByModifiedTime = new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                long modTime1 = f1.lastModified();
                long modTime2 = f2.lastModified();
                // Explicit comparisons avoid the overflow that subtracting two long times and
                // casting to int could cause.
                if (modTime1 < modTime2) {
                    return -1;
                } else if (modTime1 == modTime2) {
                    return 0;
                }
                return 1;
            }
        };
        return sortByModifiedTime;
    }

    public long getExpireTime(){
        // The cast to long comes before multiplying, so large hour values cannot overflow int: 72
        // hours gives 259,200,000 ms subtracted from now.
        long expireTime = System.currentTimeMillis() - (long) getExpireHours() * 60 * 60 * 1000;
        return expireTime;
    }

    public long getMaxCacheBytes() {
        // The config value is in megabytes, so the default of 500 becomes 524,288,000 bytes.
        long maxCacheBytes =
                (long) PluginContext.getInstance().getConfig().getInteger(Base64DecryptUtils.decrypt(
                        new byte[] {}, 246), 500) * 1024 * 1024; // 理论上最多使用空间
        return maxCacheBytes;
    }

    public void cleanCache() {
        Logger2.debug(getLogTag(), Base64DecryptUtils.decrypt(
                new byte[] {}, 79));
        // Any failure during the scan or trim is caught and logged, so cleanCache never throws to
        // its caller.
        try {

            List<File> caches = getCacheDirs();
            long currentCacheSize = getTotalSize(caches);
            long maxCacheSize = getMaxCacheBytes();

            if (isCacheExceeded(currentCacheSize, maxCacheSize)) {

                // With 600 MB cached and a 500 MB cap, 100 MB is handed to trimFiles.
                long bytesNeedTrim = currentCacheSize - maxCacheSize;

                trimFiles(caches, bytesNeedTrim);
            } else {
                Logger2.debug(logTag, HexDecryptUtils.decrypt(new byte[] {}, 243), FileSizeFormatter.formatMegabytes(currentCacheSize),
                        FileSizeFormatter.formatMegabytes(maxCacheSize));
            }
        } catch (Exception e) {
            Logger2.debug(logTag, Base64DecryptUtils.decrypt(new byte[] {}, 132), e);
        }
    }
}
