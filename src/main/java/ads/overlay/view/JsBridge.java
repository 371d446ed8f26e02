/*
 * Exposes four callbacks to JavaScript running in a WebView; each one only writes a debug log
 * line, and onClick never reads the url it receives.
 */
package ads.overlay.view;

import android.webkit.JavascriptInterface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.util.AppLogger;

public class JsBridge {
    /**
     * Page script can call only methods that carry this annotation, so removing it hides the
     * method from the page.
     */
    @JavascriptInterface
    public void onClick(String url) {
        AppLogger.debugLong(HexDecryptUtils.decrypt(new byte[]{}, 71),
                Base64DecryptUtils.decrypt(new byte[]{}, 67));
    }

    @JavascriptInterface
    public void onClose() {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 10),
                HexDecryptUtils.decrypt(new byte[]{}, 188));
    }

    @JavascriptInterface
    public void clickAppPermission() {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 32),
                Base64DecryptUtils.decrypt(new byte[]{}, 189));
    }

    @JavascriptInterface
    public void clickAppPrivacy() {
        AppLogger.debugLong(Base64DecryptUtils.decrypt(new byte[]{}, 75),
                Base64DecryptUtils.decrypt(new byte[]{}, 191));
    }
}
