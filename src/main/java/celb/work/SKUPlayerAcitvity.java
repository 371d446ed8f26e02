package celb.work;

import android.app.Activity;

/**
 * The game activity of the ad framework, while it runs.
 */
public class SKUPlayerAcitvity {
    public static Activity sInstance;
}
