package ads.sdk.internal.core.impl.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import ads.util.AppLogger;
import app.device.DeviceInfo;

/**
 * Opens an ad's deeplink only into the genuine app: the installed package's signing digest must match
 * the ad's validation info. True when the deeplink was opened; otherwise the caller launches the app its own way.
 */
public class DeepLinkValidator {
    private final Context context;

    public DeepLinkValidator(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isValid(String validationInfo, String packageName, String deeplink) {
        if (TextUtils.isEmpty(validationInfo) || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(deeplink)) {
            return false;
        }
        if (!validationInfo.equalsIgnoreCase(DeviceInfo.getAppSignature(context, packageName))) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            intent.setPackage(packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            AppLogger.error("DeepLinkValidator", "deeplink not opened", e);
            return false;
        }
    }
}
