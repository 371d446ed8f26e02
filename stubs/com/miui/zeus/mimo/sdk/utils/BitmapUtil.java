// Stand-in for the ad SDK's bitmap helper: answers the bitmap as given.
package com.miui.zeus.mimo.sdk.utils;

import android.graphics.Bitmap;

public class BitmapUtil {

    public enum HalfType {
        ALL
    }

    public static Bitmap a(Bitmap bitmap, int radius, HalfType type) {
        return bitmap;
    }
}
