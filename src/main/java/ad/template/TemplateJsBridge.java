/*
 * Exposes four methods to page JavaScript, each of which logs the call and forwards it to the
 * renderer's ActionListener when one is set.
 */
package ad.template;

import android.webkit.JavascriptInterface;

import ads.util.AppLogger;
import ads.overlay.view.JsBridge;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 定义js调用java的方法
 */
public class TemplateJsBridge extends JsBridge {

    /**
     * May be null, in which case every call is only logged.
     */
    public TemplateAdRenderer.ActionListener listener;

    public TemplateJsBridge(TemplateAdRenderer.ActionListener listener) {
        this.listener = listener;
    }

    @Override
    @JavascriptInterface
    public void onClick(String sdkClickArea) {
        AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 121) + sdkClickArea);
        if (listener != null) {
            listener.onClick(sdkClickArea);
        }
    }

    @Override
    @JavascriptInterface
    public void onClose() {
        AppLogger.errorLong(Base64DecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 195));
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * The JavaScript-facing name differs from the listener method it calls, onAppPrivacyClick.
     */
    @Override
    @JavascriptInterface
    public void clickAppPrivacy() {
        AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 134));
        if (listener != null) {
            listener.onAppPrivacyClick();
        }
    }

    @Override
    @JavascriptInterface
    public void clickAppPermission() {
        AppLogger.errorLong(HexDecryptUtils.decrypt(new byte[]{}, 103), HexDecryptUtils.decrypt(new byte[]{}, 181));
        if (listener != null) {
            listener.onAppPermissionClick();
        }
    }

}
