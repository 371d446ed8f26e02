// Stand-in for the game-center login/pay SDK: pay-list screen; its steps do nothing.
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import com.xiaomi.gamecenter.sdk.entry.CallModel;

public class PayListActivity extends Activity {
    public static void continuePay(PayListActivity activity) {
    }

    public static void onPayError(PayListActivity activity, int code, String message) {
    }

    public static CallModel getCallModel(PayListActivity activity) {
        return null;
    }

    public static void onRealNameVerified(PayListActivity activity) {
    }

    public static void onPaySuccess(PayListActivity activity, String result) {
    }

    public static class PayLimitCheckCallback {
        public PayListActivity payListActivity;
    }
}
