package app.download.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.download.util.Logger2;

/**
 * Hears packages being added while app downloads are followed (DownloadManager2.registerListener).
 */
public class PackageReceiver {
    public static PackageReceiver instance;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent == null ? null : intent.getData();
            if (data != null) {
                Logger2.debug("PackageReceiver", "package added: " + data.getSchemeSpecificPart());
            }
        }
    };
}
