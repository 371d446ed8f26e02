/*
 * Opens a deeplink, an installed app, or both. launch parses the deeplink into an intent and pins
 * it to packageName when that app is installed, or uses the app's launch intent when there is no
 * usable deeplink. startIntent first tries a copy pinned by IntentResolver, then the intent as it
 * is, and the return value says whether either start succeeded.
 */
package app.launch2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.util.AppLogger;
import app.device.DeviceInfo;

import java.net.URISyntaxException;

public class DefaultIntentLauncher implements IntentLauncher {

    @Override
    public boolean launch(Context context, String deeplink, String packageName) {
        Intent intent = null;
        if (!TextUtils.isEmpty(deeplink)) {
            try {
                intent = Intent.parseUri(deeplink, 0);
                // Clearing the component and selector and removing the uri-grant flags means the
                // link cannot name an exact activity or pass uri permissions; it is resolved by
                // its action and data.
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            } catch (URISyntaxException e) {
                // intent stays null on a parse error, so an installed package can still be opened
                // through its launch intent.
                AppLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 88), e);
            }
        }
        if (!TextUtils.isEmpty(packageName)) {
            boolean b = DeviceInfo.isAppInstalled(context, packageName);
            // If the app is not installed, a parsed deeplink is still tried unpinned; with no
            // deeplink nothing starts and the result is false.
            if (b) {
                // 需要启动app
                if (intent == null) {
                    // This can return null when the app has no launcher activity, which gives
                    // false.
                    intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                } else {
                    intent.setPackage(packageName);
                }
            }
        }
        if (intent != null) {
            // Needed because context may be a non-activity context, such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return startIntent(context, intent);
        }
        return false;
    }


    /**
     * When the intent names no package, a copy is pinned by the resolver and tried first. The
     * original stays unpinned, so the fallback lets the system choose. A null context or intent is
     * logged and gives false.
     */
    public boolean startIntent(Context context, Intent intent) {
        boolean launchRes = false;
        if (context != null && intent != null) {
            if (TextUtils.isEmpty(intent.getPackage())) {
                Intent packageIntent = new Intent(intent);
                IntentResolver.setPackageFromResolve(packageIntent, context);
                launchRes = startActivitySafely(packageIntent, context);
            }

            if (!launchRes) {
                launchRes = startActivitySafely(intent, context);
            }
        } else {
            AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 163));
        }
        return launchRes;
    }

    /**
     * Any exception, such as no matching activity, is turned into false.
     */
    public final boolean startActivitySafely(Intent intent, Context context) {
        boolean result = false;
        try {
            context.startActivity(intent);
            result = true;
        } catch (Exception e) {
            // launch failed, reported as false
        }
        return result;
    }

}
