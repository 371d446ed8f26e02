/*
 * Handles a package broadcast by taking the package name from the intent's data URI and removing
 * the matching ad info from PopupManager. If that record's download began within the last hour, it
 * is enqueued again with the current time; otherwise it is dropped.
 */
package app.ad.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ads.util.AppLogger;
import ads.util.TimeUtils;

public class PackageChangeReceiver extends BroadcastReceiver {
    public static final long timeoutMillis = TimeUtils.millisPerHour;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        Uri uri = intent.getData();
        if (uri == null) return;

        // For a package: URI, the scheme-specific part is the package name.
        String packageName = uri.getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) return;

        AppLogger.infoLong(Base64DecryptUtils.decrypt(new byte[]{}, 119), packageName);

        BaseAdInfo info = PopupManager.getInstance().removeAdInfo(packageName);
        if (info == null) return;

        // only records whose download started within the timeout are handled
        long now = System.currentTimeMillis();
        if (now - info.getDownloadStartTime() > timeoutMillis) return;

        PopupManager.getInstance().enqueueAd(info, now);
    }
}
