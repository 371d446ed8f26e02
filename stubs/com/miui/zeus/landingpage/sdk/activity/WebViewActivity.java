// Stand-in for the landing-page SDK's web page activity: an empty activity.
package com.miui.zeus.landingpage.sdk.activity;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
