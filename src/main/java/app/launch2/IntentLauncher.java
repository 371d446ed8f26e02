/*
 * Starts an activity from a deeplink, a package, or both, and reports success.
 */
package app.launch2;

import android.content.Context;

public interface IntentLauncher {
    boolean launch(Context context, String deeplink, String packageName);
}
