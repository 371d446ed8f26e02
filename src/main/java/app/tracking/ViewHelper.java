package app.tracking;

import android.view.View;

import app.device.utils.LogHelper;

/**
 * Logs the width a view gets once it is laid out.
 */
public class ViewHelper {

    public static void observeWidth(final View view) {
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (right - left > 0) {
                    LogHelper.debugMessage("ViewHelper", "width " + (right - left));
                    v.removeOnLayoutChangeListener(this);
                }
            }
        });
    }
}
