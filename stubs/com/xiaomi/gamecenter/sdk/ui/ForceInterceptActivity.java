// Stand-in for the game-center login/pay SDK: crash-notice screen.
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;

public class ForceInterceptActivity extends Activity {
}
