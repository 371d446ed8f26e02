/*
 * Sends broadcasts that carry no extras through the global Application, choosing the intent action
 * from a boolean flag.
 */
package ad.tracking;

import android.app.Application;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.util.SdkGlobals;

public class BroadcastSender {
    /**
     * Picks one of two action strings by the flag and sends an Intent with no explicit target.
     */
    public static void sendStateBroadcast(boolean enabled) {
        Application application;
        Intent intent;
        if (enabled) {
            application = SdkGlobals.getApplication();
            intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 141));
        } else {
            application = SdkGlobals.getApplication();
            intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 140));
        }
        application.sendBroadcast(intent);

    }

    /**
     * Builds an Intent from an action string and sends it through the global Application.
     */
    public static void sendRefreshBroadcast(boolean enabled) {
        Application application;
        Intent intent;
        if (enabled) {
            application = SdkGlobals.getApplication();
            intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 205));
        } else {
            application = SdkGlobals.getApplication();
            intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 205));
        }
        application.sendBroadcast(intent);

    }
}
