/*
 * Frame layout that hosts one full-size WebView for showing template HTML, with JavaScript on and
 * file access off. loadHtml swaps in a new JavaScript bridge built from the current action
 * listener, so the listener must be set before loading. On detach the WebView is stopped, cleared
 * and destroyed, and the field is set to null.
 */
package ad.web.container;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import ad.template.TemplateAdRenderer;
import ad.template.TemplateJsBridge;

public class WebContainerView extends EventRecordFrameLayout {

    public WebView webView;
    public TemplateAdRenderer.ActionListener adListener;

    public WebContainerView(Context context) {
        super(context);
        initWebView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView(Context context) {
        // Uses the application context so that the WebView does not keep a reference to the
        // Activity.
        webView = new WebView(context.getApplicationContext());
        // webViewClient is a field initializer, and Java runs those before the constructor body,
        // so it is already assigned here.
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setAllowFileAccess(false);
        // A transparent background lets whatever is behind the container show through until the
        // page paints.
        webView.setBackgroundColor(0);

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(webView, params);
    }

    public void loadHtml(String html) {
        // Null or empty HTML is ignored, leaving the previous content and bridge in place.
        if (TextUtils.isEmpty(html)) {
            return;
        }
        // 移除已有的js接口
        webView.removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[] {}, 185));
        webView.removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[] {}, 3));
        webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[] {}, 85));

        // The bridge captures adListener at this moment, so a listener set later does not reach a
        // page that is already loaded.
        TemplateJsBridge bridge = new TemplateJsBridge(adListener);
        webView.addJavascriptInterface(bridge, Base64DecryptUtils.decrypt(new byte[] {}, 105));
        webView.loadDataWithBaseURL(null, html, HexDecryptUtils.decrypt(new byte[] {}, 83), Base64DecryptUtils.decrypt(new byte[] {}, 1), null);
    }

    public WebViewClient webViewClient = new WebViewClient() {

    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Children are removed first, so the WebView is taken out of this layout before it is
        // destroyed.
        removeAllViews();
        if (webView != null) {
            webView.stopLoading();
            webView.onPause();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            // loadHtml must not be called after detach, because it uses this field without
            // checking for null.
            webView = null;
        }
    }

    public void setTemplateUIControllerAdListener(TemplateAdRenderer.ActionListener adListener) {
        this.adListener = adListener;
    }
}
