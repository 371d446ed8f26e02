// Stand-in for the game-center login/pay SDK: real-name verification screen.
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;

public class MiVerifyActivity extends Activity {
}
