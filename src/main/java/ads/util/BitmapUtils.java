package ads.util;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for video frames.
 */
public class BitmapUtils {

    /** A frame taken from a video as a plain ARGB bitmap the views can draw (null stays null). */
    public static Bitmap fixFrame(Bitmap frame) {
        if (frame == null || frame.getConfig() == Bitmap.Config.ARGB_8888) {
            return frame;
        }
        return frame.copy(Bitmap.Config.ARGB_8888, false);
    }
}
