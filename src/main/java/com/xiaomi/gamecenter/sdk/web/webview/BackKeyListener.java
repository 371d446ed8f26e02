/*
 * Hooks the Android back key for an SdkWebView. On a back-key press, onKey first steps back
 * through the view's own history manager, then through the WebView's history, and otherwise leaves
 * the key to the system. When back navigation is not enabled, it hands the press to a JavaScript
 * function in the page instead.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class BackKeyListener implements View.OnKeyListener{

    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkWebView webView;

    public BackKeyListener(SdkWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // When the patch proxy reports support, its boolean result replaces the whole body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(keyCode), event}, this, changeQuickRedirect, false, 2019, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Back key pressed
        if (event.getAction() == 0 && keyCode == 4) {
            if (SdkWebView.isBackNavigationEnabled(this.webView)) {
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 71), Base64DecryptUtils.decrypt(new byte[]{}, 87));
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 230));
                // An empty result means the history manager has nothing to go back to, so the
                // WebView's own history is tried next.
                String back = this.webView.historyManager.gobackHistory();
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 239) + back);
                if (!TextUtils.isEmpty(back)) {
                    this.webView.openHistoryUrl(back);
                    return true;
                } else if (this.webView.getWebView().canGoBack()) {
                    this.webView.getWebView().goBack();
                    return true;
                }
            } else {
                // In this branch the press is always consumed, so the system never handles it.
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 185));
                this.webView.callJsFunction(HexDecryptUtils.decrypt(new byte[]{}, 119));
                return true;
            }
        }
        // Returning false here lets the activity handle back, for example when neither history has
        // a page to return to.
        return false;
    }
}
