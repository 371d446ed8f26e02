/*
 * Opens web screens for sharing. launchShareInfo wraps the url and extra in a default ShareInfo
 * and starts WebViewActivity2 from a Runnable given to MainHandler, and launch is that call with a
 * null extra. openShare passes url, title and content as separate extras to WebPageActivity, but
 * only when given an Activity; otherwise it just logs the url.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.garralia.WebPageActivity;
import com.garralia.WebViewActivity2;

import app.device.utils.LogHelper;
import app.device.utils.MainHandler;
import app.singleton.SingletonManager;

public class ShareLauncher extends SingletonManager {

    public static ShareLauncher shared() {
        return (ShareLauncher) SingletonManager.getInstance(ShareLauncher.class);
    }


    public void launch(Context context, String url) {
        launchShareInfo(context, url, null);
    }

    public void launchShareInfo(final Context context, final String url, final String extra) {
        // The intent is built and started inside the Runnable, so it runs whenever MainHandler
        // runs it, not directly in the caller; the parameters are final so the Runnable can
        // capture them.
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, WebViewActivity2.class);
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.url = url;
                shareInfo.extra = extra;
                intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 183), shareInfo);
                context.startActivity(intent);
            }
        });
    }

    public void openShare(Context context, String url, String title, String content) {
        // Only an Activity starts the page; any other context, and null, which fails instanceof,
        // go to the logging branch.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, WebPageActivity.class);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 104), url);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 121), title);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 252), content);
            context.startActivity(intent);
        } else {
            // The logged message ends with the url that was not opened.
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 74) + url;
            LogHelper.debugTrace(HexDecryptUtils.decrypt(new byte[]{}, 68), msg);
        }
    }


}
