package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;

/**
 * 图片相关工具类
 */
public class ImageUtil {

    /**
     * decode Base64 encoded image as a bitmap
     * 将 Base 64 编码的图像解码为位图
     *
     * @param encodedImage the Base 64 encoded image 要解码的 Base64 图片
     * @return the bitmap form of encodedImage 解码出来的 bitmap 对象
     */
    public static Bitmap decodeBase64Bitmap(String encodedImage) {
        if (!TextUtils.isEmpty(encodedImage)) {
            byte imageByteArray[] = Base64.decode(encodedImage, Base64.DEFAULT);
            if (imageByteArray != null && imageByteArray.length > 0) {
                return BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
            }
        }
        return null;
    }

    /**
     * decode Base64 encoded image as a scaled bitmap
     * 将 Base 64 编码的图像解码为调整大小后的位图
     *
     * @param encodedImage the Base 64 encoded image 要解码的 Base 64 编码的图片
     * @param w            parameter of {@link Bitmap#createScaledBitmap(Bitmap, int, int, boolean)}
     *                     调用 Bitmap.createScaledBitmap 的 width 参数
     * @param h            parameter of {@link Bitmap#createScaledBitmap(Bitmap, int, int, boolean)}
     *                     调用 Bitmap.createScaledBitmap 的 height 参数
     * @return the scaled bitmap form of encodedImage 解码出来的缩放过的 Bitmap 对象
     */
    public static Bitmap decodeScaledBitmap(String encodedImage, int w, int h) {
        Bitmap bit = decodeBase64Bitmap(encodedImage);
        if (bit != null && w > 0 && h > 0 && (bit.getWidth() != w || bit.getHeight() != h)) {
            Bitmap scaled = Bitmap.createScaledBitmap(bit, w, h, true);
            if (scaled != bit) {
                bit.recycle();
                bit = scaled;
            }
        }
        return bit;
    }

    public static Drawable getDrawableByName(Context context, String drawableName) {
        if (context != null && !TextUtils.isEmpty(drawableName)) {
            Resources resources = context.getResources();
            if (resources != null) {
                String defType = Base64DecryptUtils.decrypt(new byte[] {}, 153);
                try {
                    return resources.getDrawable(resources.getIdentifier(drawableName,
                            defType, context.getPackageName()));
                } catch (Exception e) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[] {}, 109));
                }
            }
        }
        return null;
    }
}
