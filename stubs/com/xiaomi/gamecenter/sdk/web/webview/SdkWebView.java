// Stand-in for the game-center login/pay SDK: the SDK's web page holder.
package com.xiaomi.gamecenter.sdk.web.webview;

import android.webkit.WebView;

public class SdkWebView {
    public final HistoryManager historyManager = new HistoryManager();
    private WebView webView;

    public static boolean isBackNavigationEnabled(SdkWebView view) {
        return true;
    }

    public void openHistoryUrl(String url) {
    }

    public WebView getWebView() {
        return webView;
    }

    public void callJsFunction(String function) {
    }

    public static class HistoryManager {
        public String gobackHistory() {
            return null;
        }
    }
}
