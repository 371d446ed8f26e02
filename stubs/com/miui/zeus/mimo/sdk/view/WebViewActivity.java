// Stand-in for the ad SDK's landing-page activity: an empty screen.
package com.miui.zeus.mimo.sdk.view;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
