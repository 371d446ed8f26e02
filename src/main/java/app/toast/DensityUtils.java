package app.toast;

import android.content.Context;

import app.device.DeviceInfo;

/**
 * dp to pixel conversion (DeviceInfo.dpToPx under the names its callers use).
 */
public final class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return DeviceInfo.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DeviceInfo.dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return DeviceInfo.dpToPx(context, dp);
    }

    private DensityUtils() {
    }
}
