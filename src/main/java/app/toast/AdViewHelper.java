package app.toast;

import android.view.View;
import android.view.ViewGroup;

/**
 * Takes an ad view off its parent.
 */
public class AdViewHelper {

    public static void detachView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void removeView(View view) {
        detachView(view);
    }

    public static void removeFromParent(View view) {
        detachView(view);
    }
}
