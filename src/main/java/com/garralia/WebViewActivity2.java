package com.garralia;

import android.os.Bundle;
import android.os.Parcelable;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.ex.xxzmc.mi.R;

import app.share.ShareInfo;

/**
 * The in-app page for a share: loads the url of the ShareInfo it is started with.
 */
public class WebViewActivity2 extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mzt);
        ShareInfo shareInfo = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Parcelable value = extras.getParcelable(key);
                if (value instanceof ShareInfo) {
                    shareInfo = (ShareInfo) value;
                }
            }
        }
        if (shareInfo == null || shareInfo.url == null) {
            finish();
            return;
        }
        WebView webView = findViewById(R.id.g1o);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(shareInfo.url);
    }
}
