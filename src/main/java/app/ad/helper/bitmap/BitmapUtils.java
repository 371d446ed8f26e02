/*
 * Converts dp sizes to pixels and hands out one shared BitmapFactory.Options that decodes at lower
 * memory cost; the options are built lazily on the first request and reused by every later caller.
 */
package app.ad.helper.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

public class BitmapUtils {
    /**
     * Created by getDecodeOptions on first use; any caller that changes it also changes the
     * options every later decode receives.
     */
    public static BitmapFactory.Options decodeOptions;

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, int dp) {
        float scale = context
                .getResources()
                .getDisplayMetrics()
                .density;
        // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px, and 3 dp at density 2.75
        // gives 8.25, which rounds to 8.
        int px = Math.round(dp * scale);
        return px;
    }

    public static BitmapFactory.Options getDecodeOptions() {
        if (decodeOptions == null) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;//内存占用减半
            // Only on API 19 and below does each decode also halve the width and height.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                decodeOptions.inSampleSize = 2;//按4分之一的比例压缩后再加载内存
            }
        }
        return decodeOptions;
    }

}
