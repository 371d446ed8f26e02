/*
 * Decodes, resizes and serializes images for display. decodeSampled first reads only an image
 * file's bounds and asks computeSize for a target size based on an ImageView's size, layout params
 * and aspect ratio, falling back to the screen size. It turns that target into a sample size with
 * calculateInSampleSize, decodes, and calls scaleBitmap only when the holder's needScale flag is
 * set. decodeMovie uses isGif to check the six-byte header before loading the whole file and
 * decoding a Movie. Most failures are logged through Logger2 and come back as null or false rather
 * than as exceptions.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.PluginContext;

import app.device.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class BitmapUtil2 {

    /**
     * Divides each source side by the requested side, rounds, and keeps the larger ratio, so the
     * side that overshoots most decides. For example, 4000x3000 against 1000x1000 gives max(4, 3)
     * = 4, while 1100x900 gives round(1.1) = 1. Only outWidth and outHeight are read, so a
     * bounds-only decode must fill them first, and the requested sizes should be positive, which
     * computeSize's screen fallback provides.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;

        if (width > reqWidth || height > reqHeight) {
            inSampleSize = Math.max(Math.round(1.0f * width / reqWidth), Math.round(
                    1.0f * height / reqHeight));
        }

        return inSampleSize;
    }

    /**
     * Returns null for a non-positive id or when decoding throws; the exception is logged, not
     * rethrown.
     */
    public static Bitmap decodeResource(Context context, int resId) {
        Bitmap bitmap = null;
        if (resId > 0) {
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            } catch (Exception e) {
                Logger2.log(e.getMessage(), e);
            }
        }
        return bitmap;
    }

    /**
     * 对给定Bitmap按指定宽高进行伸缩，不保持宽高比，如果要维持宽高比，调用前请自行计算宽或高
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // A null bitmap, a zero target or an unchanged size returns the input itself, so callers
        // may get back the same instance they passed in.
        if (bitmap == null || width == 0 || height == 0) {
            return bitmap;
        }

        int oldWidth = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();

        if (oldWidth == width && height == oldHeight) {
            return bitmap;
        }

        Matrix matrix = new Matrix();
        // Each axis scales independently, so 200x100 to 100x100 gives 0.5 and 1.0; the final true
        // argument makes createBitmap filter while scaling.
        float scaleWidth = (float) width / oldWidth;
        float scaleHeight = (float) height / oldHeight;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true);
        return newBitmap;
    }

    public static Bitmap decodeFile(File file, ImageView imageview) {
        return decodeSampled(file.getAbsolutePath(), imageview);
    }

    public static Bitmap decodeSampled(String filePath, ImageView imageview) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first pass fills in only the bounds, without allocating pixels; RGB_565 carries
        // over to the second pass because the same options object is reused.
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(filePath, opts);
        SizeHolder holder = computeSize(imageview, opts.outWidth, opts.outHeight);
        // For a 2000x1000 file in a view 500 wide whose layout height is WRAP_CONTENT, the target
        // is 500x250 with needScale true and the sample size is max(4, 4) = 4.
        opts.inSampleSize =
                calculateInSampleSize(opts, holder.getWidth(), holder.getHeight());
        // Must be cleared, or the second decode would again return no pixels.
        opts.inJustDecodeBounds = false;
        Bitmap orign = BitmapFactory.decodeFile(filePath, opts);
        // A failed decode leaves orign null, and scaleBitmap passes that through to the caller.
        return holder.needScale ? scaleBitmap(orign, holder.getWidth(), holder.getHeight())
                : orign;
    }

    public static Bitmap decodeByteArray(byte[] array) {
        Bitmap bitmap = null;
        if (array != null && array.length > 0) {
            try {
                bitmap = BitmapFactory.decodeByteArray(array, 0, array.length);
            } catch (Exception e) {
                Logger2.log(e.getMessage(), e);
            }
        }
        return bitmap;
    }

    /**
     * Returns null unless isGif accepts the file, the bytes decode to a Movie, and that Movie has
     * non-zero width and height. The whole file is buffered in memory because the Movie is decoded
     * from a byte array.
     */
    public static Movie decodeMovie(File file) {
        Movie result = null;
        long begin = System.currentTimeMillis();
        if (isGif(file)) {
            FileInputStream in = null;
            ByteArrayOutputStream out = null;
            try {
                in = new FileInputStream(file);
                out = new ByteArrayOutputStream(1024);
                byte[] temp = new byte[1024];
                int size = 0;
                while ((size = in.read(temp)) > 0) {
                    out.write(temp, 0, size);
                }
                out.flush();
                byte[] data = out.toByteArray();
                result = Movie.decodeByteArray(data, 0, data.length);
            } catch (Throwable e) {
                // Throwable is caught, so errors such as running out of memory on a large file are
                // logged and leave result null.
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 202) + e.getMessage(), e);
            } finally {
                // Each stream is closed in its own try, so a failure closing one still lets the
                // other close.
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e) {
                    Logger2.log(e.getMessage(), e);
                }
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception e) {
                    Logger2.log(e.getMessage(), e);
                }
            }
            if (result != null) {
                long end = System.currentTimeMillis();
                // The log line gets the size in KiB, the dimensions, the duration, the
                // milliseconds since begin and the path.
                float size = file.length() / 1024f;
                int width = result.width();
                int height = result.height();
                int duration = result.duration();
                Logger2.log(String
                        .format(Base64DecryptUtils.decrypt(new byte[]{}, 218),
                                size, width, height, duration, (end - begin),
                                file.getAbsoluteFile()), new Object[0]);

                // A Movie that decoded but reports a zero side is discarded.
                if (width == 0 || height == 0) {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 108) + width
                            + HexDecryptUtils.decrypt(new byte[]{}, 237) + height);
                    result = null;
                }
            }

        }
        return result;
    }

    /**
     * Picks each side in order: the view's measured size, then a positive layout-param size, then
     * an aspect-fitted size when the source size is known, and finally the screen size for any
     * side still not positive. A null view or null layout params leads straight to the screen
     * fallback with needScale false.
     */
    public static SizeHolder computeSize(ImageView view, int originWidth, int originHeight) {
        SizeHolder holder = new SizeHolder();

        int height = 0;
        int width = 0;
        if (view != null) {
            width = view.getWidth();
            height = view.getHeight();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                // Only positive layout values count; MATCH_PARENT and WRAP_CONTENT are negative
                // constants and are skipped.
                if (width <= 0 && lp.width > 0) {
                    width = lp.width;
                }
                if (height <= 0 && lp.height > 0) {
                    height = lp.height;
                }
                if (originWidth > 0 && originHeight > 0) {
                    int reqWidth = 0;
                    int reqHeight = 0;
                    // With a known width and a wrapping height, the height follows the source
                    // ratio, and scaling is requested only when the source is wider than the view.
                    // The product is computed as an int before the float division, for example
                    // 1000 * 500 / 2000f = 250.
                    if (width > 0 && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT &&
                            lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) { // 高度自适应
                        reqHeight = Math.round(originHeight * width / (float) originWidth);
                        reqWidth = width;
                        holder.needScale = originWidth > width;
                    } else if (height > 0 && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT &&
                            lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) { // 宽度自适应
                        // Mirror case: a height of 300, a wrapping width and an 800x600 source
                        // give a width of 400, and needScale is true because 600 > 300.
                        reqWidth = Math.round(originWidth * height / (float) originHeight);
                        reqHeight = height;
                        holder.needScale = originHeight > height;
                    } else {
                        // A side still zero or negative here falls through to the screen size
                        // below.
                        reqWidth = width;
                        reqHeight = height;
                    }
                    width = reqWidth;
                    height = reqHeight;
                }
            }
        }
        Context context = PluginContext.getInstance().getContext();
        if (width <= 0) {
            width = DeviceInfo.getScreenWidth(context);
        }
        if (height <= 0) {
            height = DeviceInfo.getScreenHeight(context);
        }
        holder.width = width;
        holder.height = height;
        return holder;
    }

    /**
     * Holds computeSize's result; needScale stays false unless one of the aspect-fitting branches
     * sets it.
     */
    public static class SizeHolder {
        public int width;
        public int height;
        public boolean needScale;

        public final int getWidth() {
            return width;
        }

        public final int getHeight() {
            return height;
        }
    }

    /**
     * Rejects a null, missing or too-short file, then compares the first six bytes with the GIF
     * signatures. Each rejection reason goes into msg and is logged once at the end, while a read
     * exception is logged separately and leaves the result false.
     */
    public static boolean isGif(File f) {
        boolean result = false;
        String msg = null;
        if (f == null) {
            msg = HexDecryptUtils.decrypt(new byte[]{}, 25);
        } else if (!f.exists()) {
            msg = f.getAbsolutePath()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 135);
        } else if (f.length() < 6) {
            msg = f.getAbsolutePath()
                    + HexDecryptUtils.decrypt(new byte[]{}, 140)
                    + f.length();
        } else {
            FileInputStream in = null;
            try {
                in = new FileInputStream(f);
                byte[] buf = new byte[6];
                int size = in.read(buf);
                // A single read may return fewer bytes than requested, so a short read is rejected
                // even after the length check passed.
                if (size < 6) {
                    msg = f.getAbsolutePath()
                            + HexDecryptUtils.decrypt(new byte[]{}, 81)
                            + size
                            + HexDecryptUtils.decrypt(new byte[]{}, 103);
                } else if (buf[0] == 71 && buf[1] == 73 && buf[2] == 70 && buf[3] == 56
                        && (buf[4] == 55 || buf[4] == 57) && buf[5] == 97) { // 文件头为 GIF87a 或 GIF89a
                    result = true;
                }
            } catch (Exception e) {
                Logger2.log(e.getMessage(), e);
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e) {
                    Logger2.log(e.getMessage(), e);
                }
            }
        }

        if (msg != null) {
            Logger2.log(msg);
        }

        return result;
    }

    /**
     * Compresses at quality 100 and, if recycle is set, recycles the bitmap after its bytes are in
     * the stream, so the caller must not use it afterwards; a null bitmap throws.
     */
    public static byte[] bitmapToPng(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        byte[] data = out.toByteArray();

        try {
            out.close();
        } catch (Exception e) {
            Logger2.log(e.getMessage(), e);
        }
        return data;
    }
}
