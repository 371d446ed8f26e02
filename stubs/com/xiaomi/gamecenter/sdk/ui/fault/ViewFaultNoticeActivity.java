// Stand-in for the game-center login/pay SDK: fault notice screen.
package com.xiaomi.gamecenter.sdk.ui.fault;

import android.app.Activity;

public class ViewFaultNoticeActivity extends Activity {
}
