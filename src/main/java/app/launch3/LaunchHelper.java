/*
 * Starts the ZLTE activity from any Context, adding FLAG_ACTIVITY_NEW_TASK so that a non-Activity
 * context can launch it; the static started flag is neither read nor written by this method.
 */
package app.launch3;

import android.content.Context;
import android.content.Intent;

import com.ujx.v.ZLTE;

public class LaunchHelper {

    public static boolean started = false;

    public static void startTargetActivity(Context context) {
        Intent intent = new Intent(context, ZLTE.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
