/*
 * Loads images by URL into bitmaps. Downloaded bytes are kept as files in a private app directory,
 * and an LRU cache maps each URL to its file's path. load2 serves a URL whose cached file still
 * decodes through DiskLoadTask. Otherwise it records the caller in pendingCallbacks, downloads the
 * image with OkHttp, and either saves small images as is or recompresses and saves larger ones.
 * deliverBitmap and reportFailure then post to the main thread, call every callback waiting on
 * that URL and remove the URL's entry, so one download can serve all callers that joined while it
 * ran.
 */
package image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.singleton.SingletonManager;
import app.task.TaskExecutor;
import app.device.utils.HashUtils;
import app.device.utils.LogHelper;
import app.device.utils.MainHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageLoader extends SingletonManager {
    /**
     * Holds file paths, not bitmaps. The limit of 500 counts entries, since LruCache's default
     * sizeOf counts each entry as one.
     */
    public LruCache<String, String> memoryCache = new LruCache<>(500);
    /**
     * Every download started by load2 is enqueued on this single client.
     */
    public OkHttpClient httpClient = new OkHttpClient();
    // Callbacks waiting on each URL's download.
    public ConcurrentHashMap<String, Set<LoadCallback>> pendingCallbacks = new ConcurrentHashMap<>();

    @Deprecated
    public ImageLoader() {
        new LruCache<>(500);
    }

    /**
     * Callbacks reached through deliverBitmap or reportFailure run on the main thread. Errors from
     * loadCachedBitmap's missing-key check and from DiskLoadTask come on the calling or worker
     * thread.
     */
    public interface LoadCallback {
        void onLoaded(String url, final Bitmap bitmap);

        void onError(String url, String exceptionMessage);
    }

    /**
     * 判断文件名是否匹配需要进行URL编码的规则
     */
    public boolean needsEncoding(String fileName) {
        // The pattern is compiled again on every call. find searches anywhere in the name, so a
        // match on any part of it is enough to return true.
        String regex = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 232);
        Pattern r = Pattern.compile(regex);
        Matcher m = r.matcher(fileName);
        if (m.find()) {
            return true;
        }
        return false;

    }

    public static ImageLoader sharedInstance() {
        // Fetches the instance from SingletonManager.getInstance for this class and casts it to
        // ImageLoader.
        return (ImageLoader) SingletonManager.getInstance(ImageLoader.class);
    }

    /**
     * 加载已经缓存的图片, 在新的线程中将文件转换成bitmap, 从而避免阻塞UI线程
     */
    public final void loadCachedBitmap(final String cacheKey, final LoadCallback loadCallback) {
        // Fails at once when the key has no path, before any work is queued. DiskLoadTask still
        // checks that the file exists, because it runs later on another thread.
        if (memoryCache == null || memoryCache.get(cacheKey) == null) {
            loadCallback.onError(cacheKey, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 204));
            return;
        }
        // The decode runs on TaskExecutor, and the result comes back through DiskLoadTask and
        // BitmapPostTask.
        TaskExecutor.getInstance().submitCached(new DiskLoadTask(this, cacheKey, loadCallback));

    }

    /**
     * 加载图片，异步方式返回，如果有缓存响应更快
     *
     * @param context      上下文
     * @param url          图片的URL
     * @param loadCallback 加载结果回调接口
     */
    public void load2(final Context context, final String url, final LoadCallback loadCallback) {
        // isCached decodes the whole file to test it, so a hit decodes the image once here and
        // again in DiskLoadTask.
        if (isCached(url)) {
            LogHelper.debugMessage(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 25), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 70) + url);
            loadCachedBitmap(url, loadCallback);
            return;
        }

        // A download for this URL is already running. The caller joins its callback set and is
        // answered when that download finishes, so no second request is made.
        if (pendingCallbacks.containsKey(url)) {
            LogHelper.debugMessage(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 249), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 87) + url);
            Set<LoadCallback> callbacks = pendingCallbacks.get(url);
            if (callbacks == null) {
                callbacks = new HashSet<>();
            }
            callbacks.add(loadCallback);
            return;
        }

        try {
            String safeUrl;
            // lastIndexOf returns -1 when there is no separator, which becomes 0 here, so index <=
            // 0 means the URL is used unchanged. Example: if the last separator is at position 20,
            // index is 21 and fileName is everything after it.
            int index = url.lastIndexOf(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 25)) + 1;
            if (index <= 0) {
                safeUrl = url;
            } else {
                String fileName = url.substring(index);
                // Only the trailing file name is URL-encoded, and only when needsEncoding matches
                // it. The prefix, up to and including the separator, is kept as it is.
                safeUrl = needsEncoding(fileName) ?
                        url.substring(0, index) + URLEncoder.encode(fileName, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 221))
                        : url;
            }//end:if
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.get();
            requestBuilder.url(safeUrl);
            final Request request = requestBuilder.build();

            LogHelper.debugMessage(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 6), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 236) + url);
            LogHelper.debugMessage(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 122), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 64) + safeUrl);

            // The pending set is keyed by the original url, not safeUrl, because the join check
            // above, deliverBitmap and reportFailure all look up url.
            Set<LoadCallback> callbacks = new HashSet<>();
            callbacks.add(loadCallback);
            pendingCallbacks.put(url, callbacks);

            Call call = httpClient.newCall(request);
            // enqueue returns at once, and the callbacks below run on an OkHttp thread. That is
            // why results go back through deliverBitmap and reportFailure, which post to the main
            // thread.
            call.enqueue(new Callback() {
                @Override
                public void onResponse(final Call call, final Response response) {

                    byte[] bytes;

                    try {
                        bytes = response.body().bytes();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The whole body is already in memory. With inJustDecodeBounds set, this
                        // decode only fills outWidth and outHeight and allocates no pixels.
                        options.inJustDecodeBounds = true;
                        InputStream inputStream = new ByteArrayInputStream(bytes);
                        BitmapFactory.decodeStream(inputStream, null, options);
                        inputStream.close();

                        int thresholdKb = 80;
                        int rawBitmapSize = bytes.length;
                        int rawBitmapSizeKb = rawBitmapSize / 1024;
                        // Integer division compares the size with an 80 KB threshold. For 40 KB
                        // the value is 40/80 - 1 = -1; for 200 KB it is 200/80 - 1 = 1.
                        int multipler = rawBitmapSizeKb / thresholdKb - 1;
                        // Decode at most 256K pixels.
                        options.inSampleSize = computePowerOfTwoSampleSize(options,
                                -1, 256 * 1024);
                        // With sampling, the bytes are first divided by the square of the sample
                        // size. For 1,000,000 bytes at inSampleSize 2: 1,000,000/4 = 250,000,
                        // /1024 = 244, /80 = 3, minus 1 = 2.
                        if (options.inSampleSize > 1) {
                            multipler = bytes.length / (options.inSampleSize * options.inSampleSize) / 1024 / 80 - 1;
                        }
                        LogHelper.debugMessage(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 176), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 250) + formatFileSize(bytes.length));

                        if (multipler > 1) {
                            LogHelper.debugMessage(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 131), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 70) + options.inSampleSize);
                        }
                        options.inJustDecodeBounds = false;

                        // Reached only when no sampling is needed and multipler < 0, that is, the
                        // body is under 80 KB. These bytes are saved unchanged; everything else
                        // goes to compressBitmap in the else branch.
                        if ((options.inSampleSize < 2 && multipler < 0)) {
                            LogHelper.debugMessage(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 179), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 162));
                            saveToDisk(context, url, bytes);
                            LogHelper.debugMessage(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 165), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 206) + memoryCache.get(url));
                            File file = new File(memoryCache.get(url));
                            LogHelper.debugMessage(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 207), file.exists() + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 11) + memoryCache.get(url) + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 179) + file.getTotalSpace());
                            if (BitmapFactory.decodeFile(memoryCache.get(url)) == null) {
                                LogHelper.debugMessage(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 237), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 132));
                                decodeBitmap(bytes);
                            }//end:if

                            inputStream = new ByteArrayInputStream(bytes);
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();

                            if (null != bitmap) {
                                deliverBitmap(url, bitmap);
                            } else {
                                // When BitmapFactory cannot decode the downloaded bytes, Glide
                                // loads the URL itself. get blocks this OkHttp thread until Glide
                                // finishes or fails.
                                Future<Bitmap> bitmapFuture = Glide.with(context)
                                        .asBitmap()
                                        .load(url).submit();
                                bitmap = null;
                                try {
                                    bitmap = bitmapFuture.get();
                                } catch (Throwable exception) {
                                    exception.printStackTrace();
                                }
                                if (null != bitmap) {
                                    deliverBitmap(url, bitmap);
                                } else {
                                    reportFailure(url, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 244));
                                }
                            }
                        } else {
                            Bitmap bitmap = null;
                            inputStream = new ByteArrayInputStream(bytes);
                            // This decode applies the computed inSampleSize, so the bitmap is
                            // already reduced to roughly 256K pixels or fewer.
                            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                            inputStream.close();
                            if (bitmap != null) {
                                LogHelper.debugMessage(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 204), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 88));
                                // compressBitmap saves a recompressed copy to disk under url. The
                                // sampled bitmap decoded above is the one delivered to the
                                // callbacks.
                                compressBitmap(context, 90, url, bitmap);
                                if (bitmap != null) {
                                    deliverBitmap(url, bitmap);
                                    return;
                                }
                            }
                            reportFailure(url, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 244));
                        }

                    } catch (Throwable exception) {
                        exception.printStackTrace();
                        reportFailure(url, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 152) + exception.getMessage());
                    }
                }

                @Override
                public void onFailure(final Call call, final IOException e) {
                    // Network failures reach every waiting callback, with the IOException message
                    // appended.
                    reportFailure(url, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 40) + e.getMessage());
                }
            });
        } catch (Throwable throwable) {
            // Errors thrown while building or enqueuing the request also go to reportFailure,
            // which acts only if url is already in pendingCallbacks.
            reportFailure(url, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 229) + throwable.getMessage());
        }
    }

    /**
     * A key counts as cached only if it has a path and that file still decodes to a bitmap. The
     * decoded bitmap is dropped, so each check costs a full decode.
     */
    public final boolean isCached(final String cacheKey) {
        if (memoryCache.get(cacheKey) != null) {
            if (null != BitmapFactory.decodeFile(memoryCache.get(cacheKey))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes the bytes at full size (inSampleSize 1) and returns null when BitmapFactory cannot
     * decode them. A failure to close the stream is only printed.
     */
    public static Bitmap decodeBitmap(byte[] imageBytes) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        final InputStream inputStream = new ByteArrayInputStream(imageBytes);
        SoftReference<Bitmap> bitmap = new SoftReference<>(
                BitmapFactory.decodeStream(inputStream, null, options));
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap.get();
    }

    /**
     * Writes the bytes to the app-private directory, in a file named by
     * HashUtils.digestString(cacheKey). The absolute path goes into memoryCache only after the
     * write and close succeed; on IOException the key stays unmapped and only a debug message is
     * logged.
     */
    public final void saveToDisk(Context context, final String cacheKey, byte[] byteArray) {
        File fileDir = context.getDir(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 43), Context.MODE_PRIVATE);
        // Runs before every write. See prepareCacheDir for when the directory's files are deleted.
        prepareCacheDir(fileDir);
        try {
            String key = HashUtils.digestString(cacheKey);
            File file = new File(fileDir.getAbsolutePath(), key);
            LogHelper.debugMessage(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 27), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 235) + file.getAbsolutePath());

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(byteArray);
            LogHelper.debugMessage(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 225), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 208) + formatFileSize(file.length()));
            fileOutputStream.flush();
            fileOutputStream.close();
            memoryCache.put(cacheKey, file.getAbsolutePath());
        } catch (IOException e) {
            LogHelper.debugMessage(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 128), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 238) + e.getMessage());
        }
    }

    /**
     * Recompresses the bitmap and saves the result under cacheKey through saveToDisk. Images with
     * alpha become PNG; the rest become JPEG at falling quality. Returns the bitmap it was given,
     * or the resampled one from the PNG branch.
     */
    public final Bitmap compressBitmap(Context context, int quality, String cacheKey, Bitmap bitmap) {
        ByteArrayOutputStream outputStream;
        try {
            boolean hasAlpha = bitmap.hasAlpha();
            outputStream = new ByteArrayOutputStream();
            if (hasAlpha) {
                LogHelper.debugMessage(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 40), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 101));
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            } else {
                LogHelper.debugMessage(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 188), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 92));
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // Called with quality 90, as load2 does, the quality == 90 test forces a first
                // pass on the still-empty stream. Each pass then lowers quality by 5 while the
                // output is over 80 KB and quality is above 5. So the JPEG is written at 90, 85,
                // 80 and so on, until it fits in 80 KB or a pass at 10 has run.
                while (outputStream.toByteArray().length > 80 * 1024 && quality > 5 || quality == 90) {
                    outputStream.reset();
                    bitmap.compress(format, quality, outputStream);
                    quality -= 5;
                }
            }
            // Only PNG output that is still too large gets sampled down.
            if (hasAlpha && outputStream.toByteArray().length > 80 * 1024) {
                LogHelper.debugMessage(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 80), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 233) + formatFileSize(outputStream.toByteArray().length));
                InputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                // The PNG is decoded again, sampled to at most 64K pixels. For 1024x1024,
                // 1048576/65536 = 16, whose square root is 4, so inSampleSize is 4 and the result
                // is 256x256.
                options.inSampleSize = computePowerOfTwoSampleSize(options, -1, 64 * 1024);
                options.inJustDecodeBounds = false;
                // RGB_565 has no alpha channel, so this copy loses its transparency.
                options.inPreferredConfig = Bitmap.Config.RGB_565;// set lower image quality
                bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(outputStream.toByteArray()), null, options);
                outputStream.reset();
                // PNG is lossless, so quality has no effect on this output.
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            }//end:if
            // The cache maps the url to this recompressed output, not to the downloaded bytes.
            saveToDisk(context, cacheKey, outputStream.toByteArray());
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 计算图片的采样率
     *
     * @param imageBounds    当BitmapFactory设置options.inJustDecodeBounds为true时，BitmapFactory只获取图片的大小，而不是将图片的像素数据加载到内存
     *                       这样在加载图片前先通过options.outWidth|options.outHeight来获取和判断图片大小
     * @param rootRect       期望图片的最小边长
     * @param restrainedArea 期望图片面积
     * @return 最终期望图片压缩比
     */
    public static int computeSampleSize(BitmapFactory.Options imageBounds, int rootRect, int restrainedArea) {
        // initial sample.
        double w = imageBounds.outWidth;
        double h = imageBounds.outHeight;
        // initialSize is the divisor for each side that brings w*h down to restrainedArea. For
        // 2000x1500 with 262144, sqrt(3000000/262144) = 3.38, which rounds up to 4. A
        // restrainedArea of -1 means no area limit and gives 1.
        int initialSize = restrainedArea == -1 ?
                1 :
                (int) Math.ceil(Math.sqrt(w * h / restrainedArea));
        // calculate minimum sample size.
        int lowerBound = rootRect == -1 ?
                128
                :
                (int) Math.min(Math.floor(w / rootRect),
                        Math.floor(h / rootRect));
        // With rootRect -1, lowerBound is 128. So whenever an area is given, initialSize is
        // returned, either here or by the rootRect check below.
        if (lowerBound < initialSize) {
            return initialSize;
        }
        // When both limits are -1, no sampling is done.
        if (restrainedArea == -1 && rootRect == -1) {
            return 1;
        }
        if (rootRect == -1) {
            return initialSize;
        }
        // Only a side limit remains, and here lowerBound is at least initialSize.
        return lowerBound;
    }

    public static int computePowerOfTwoSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        // Sizes up to 8 round up to the next power of two: 3 becomes 4 and 5 becomes 8. Larger
        // sizes round up to a multiple of 8: 9 becomes 16 and 17 becomes 24.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    public final void deliverBitmap(final String url, final Bitmap bitmap) {
        // Does nothing unless url has an entry in pendingCallbacks. The entry is read again on the
        // main thread, so callbacks that joined before the post runs are included.
        if (pendingCallbacks.containsKey(url)) {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<LoadCallback> callbacks = pendingCallbacks.get(url);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (LoadCallback impl : callbacks) {
                            try {
                                // Each callback gets its own mutable RGB_565 copy, so it can keep
                                // that copy after the shared bitmap is recycled below. A null copy
                                // or an exception fails only that callback, and the loop goes on.
                                Bitmap br = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (br != null) {
                                    impl.onLoaded(url, br);
                                } else {
                                    impl.onError(url, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 133));
                                }
                            } catch (Exception e) {
                                impl.onError(url, com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 243));
                            }
                        }
                        // Clearing the set and removing the entry lets a later load2 for the same
                        // URL start a new download instead of joining this finished one.
                        callbacks.clear();
                        // The source bitmap is recycled only after every callback has its copy,
                        // and only when there were callbacks. Callers must not keep the bitmap
                        // they passed in.
                        if (null != bitmap && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    removePending(url);
                }
            });
        }
    }

    public final void removePending(final String url) {
        // load2 decides whether to join a running download only from containsKey, so removing the
        // entry ends the pending state.
        pendingCallbacks.remove(url);
    }

    public final void reportFailure(final String url, final String message) {
        // Works like deliverBitmap without a bitmap: on the main thread each waiting callback gets
        // onError with the message, then the entry is removed. A url with no entry is ignored.
        if (pendingCallbacks.containsKey(url)) {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<LoadCallback> callbacks = pendingCallbacks.get(url);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (LoadCallback impl : callbacks) {
                            impl.onError(url, message);
                        }
                        callbacks.clear();
                    }
                    removePending(url);
                }
            });
        }
    }

    public static String formatFileSize(long size) {
        String fileSizeString = "";
        String equalt = "";
        DecimalFormat decimalFormat = new DecimalFormat(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 88));

        // Zero gets its own fixed string. Other sizes pick a unit by powers of 1024 and are
        // divided to match. For example, 5,242,880 bytes is below 1073741824, so it is shown as
        // 5242880/1048576 = 5 in the third unit.
        if (size == 0) {
            fileSizeString = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 193);
        } else if (size < 1024) {
            equalt = com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 36);
            fileSizeString = decimalFormat.format((double) size) + equalt;
        } else if (size < 1048576) {
            equalt = com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 37);
            fileSizeString = decimalFormat.format((double) size / 1024) + equalt;
        } else if (size < 1073741824) {
            fileSizeString = decimalFormat.format((double) size / 1048576) + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 191);
        } else {
            fileSizeString = decimalFormat.format((double) size / 1073741824) + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 27);
        }
        return fileSizeString;
    }

    public final void prepareCacheDir(File fileDir) {
        // Creates the directory if it is absent. If it exists while memoryCache has no entries,
        // every file in it is deleted, since no entry maps to those files. Because saveToDisk
        // calls this before each write, the directory is also cleared whenever the cache is empty
        // at write time.
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        } else if (memoryCache.size() == 0) {
            File[] files = fileDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    public void load(Context context, String url, LoadCallback loadCallback) {
        // Forwards to load2 with the same arguments.
        load2(context, url, loadCallback);
    }
}
