package com.garralia;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.xxzmc.mi.R;

import app.sdk.BoolEventHub;
import app.device.utils.LogHelper;

public class WebPageActivity extends AppCompatActivity {

    public String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 63);
    public boolean descriptionMatched = false;

    public WebView webView;
    public String pageUrl;

    //界面元素初始化
    public final void bindViews() {
        webView = findViewById(R.id.g1o);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        // 获得设置对象
        WebSettings webSettings = webView.getSettings();
        // 允许访问 Content URL
        webSettings.setAllowContentAccess(true);
        // 允许访问本地文件
        webSettings.setAllowFileAccess(true);
        // 是否允许 JS 访问本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 单列布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 首选支持js自动打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 隐藏缩放控件
        webSettings.setDisplayZoomControls(false);

        // JS启用
        webView.getSettings().setJavaScriptEnabled(true);

        webView.addJavascriptInterface(new JsBridge(), HexDecryptUtils.decrypt(new byte[]{}, 251));
        webView.getSettings().setDomStorageEnabled(true);//Dom存储
        webView.requestFocus();//获取焦点

        //自适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        //允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }

        if (null != pageUrl) {
            webView.loadUrl(pageUrl);
        } else {
            String lan = getResources().getConfiguration().locale.getLanguage();
            if (lan.equalsIgnoreCase((HexDecryptUtils.decrypt(new byte[]{}, 35)))) {
                Toast.makeText(this, HexDecryptUtils.decrypt(new byte[]{}, 103), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, Base64DecryptUtils.decrypt(new byte[]{}, 7), Toast.LENGTH_SHORT).show();
            }
            finish();
        }

        //设置页面加载回调
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.loadUrl(Base64DecryptUtils.decrypt(new byte[]{}, 9));
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mzt);
        bindViews();

        // 页面链接
        Intent thisInt = getIntent();
        pageUrl = thisInt.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 60));

        setupWebView();

        // 重置匹配标志
        descriptionMatched = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!descriptionMatched) {
            BoolEventHub.getInstance().dispatch(false);
        }
    }

    public final class JsBridge {

        @JavascriptInterface
        public void showDescription(String str) {
            LogHelper.debugMessage(logTag, HexDecryptUtils.decrypt(new byte[]{}, 243) + pageUrl
                    + Base64DecryptUtils.decrypt(new byte[]{}, 245) + str);

            if (str.equals(HexDecryptUtils.decrypt(new byte[]{}, 154))) {
                descriptionMatched = true;
                BoolEventHub.getInstance().dispatch(true);
            } else {
                descriptionMatched = false;
                BoolEventHub.getInstance().dispatch(false);
            }
        }

    }
}
