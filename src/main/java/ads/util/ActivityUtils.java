/*
 * Finds the Activity behind a view and tells whether an Activity is still usable; findActivity
 * unwraps each view's context, then climbs the parents.
 */
package ads.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewParent;

public class ActivityUtils {

    /**
     * A null activity counts as destroyed, so callers need no separate null check.
     */
    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static Activity findActivity(View view) {
        while (view != null) {
            Context context = view.getContext();
            // Peels wrappers level by level until an Activity or a context that is no
            // ContextWrapper is reached.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context instanceof Activity) {
                return (Activity) context;
            }
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                view = (View) parent;
            } else {
                return null;
            }
        }
        return null;
    }
}
