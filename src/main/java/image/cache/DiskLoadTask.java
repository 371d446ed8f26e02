/*
 * Decodes an already cached image file on a worker thread. The task looks up the file path that
 * the loader's memoryCache maps to the key, decodes that file with BitmapFactory, and wraps the
 * bitmap in a BitmapPostTask posted to the main handler, so onLoaded runs on the main thread. A
 * missing file, a null decode or any thrown error calls onError instead, directly on the thread
 * running doWork.
 */
package image.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.task.Task;
import app.device.utils.LogHelper;
import app.device.utils.MainHandler;

import java.io.File;

public class DiskLoadTask extends Task {
    public final String key;
    public final ImageLoader.LoadCallback loadCallback;
    public final ImageLoader imageLoader;

    public DiskLoadTask(ImageLoader imageLoader, String cacheKey, ImageLoader.LoadCallback loadCallback) {
        this.imageLoader = imageLoader;
        this.key = cacheKey;
        this.loadCallback = loadCallback;
    }

    @Override
    public void doWork() {
        File file = new File(imageLoader.memoryCache.get(key));
        // The path can exist in memoryCache while its file is gone, so existence is checked before
        // decoding.
        if (!file.exists()) {
            loadCallback.onError(key, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 131));
            return;
        }
        try {
            LogHelper.debugMessage(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 187), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 76) + imageLoader.memoryCache.get(key));
            Bitmap bitmap = BitmapFactory.decodeFile(imageLoader.memoryCache.get(key));
            LogHelper.debugMessage(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 201), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 124) + (bitmap == null));
            if (null != bitmap) {
                LogHelper.debugMessage(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 3), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 96) + bitmap.getByteCount() + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 12) + ImageLoader.formatFileSize(bitmap.getByteCount()));
                // Posting instead of calling onLoaded here keeps the success callback on the main
                // thread, unlike every error path in this method.
                MainHandler.getHandler().post(new BitmapPostTask(this, bitmap));
            } else {
                loadCallback.onError(key, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 104));
            }
        } catch (Throwable exception) {
            loadCallback.onError(key, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 104));
            exception.printStackTrace();
        }
    }
}
