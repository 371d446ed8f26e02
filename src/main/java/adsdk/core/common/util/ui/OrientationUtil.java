package adsdk.core.common.util.ui;

import android.app.Activity;
import android.content.res.Configuration;

public class OrientationUtil {

    public static boolean isLandscape(Activity activity) {
        return activity != null
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
