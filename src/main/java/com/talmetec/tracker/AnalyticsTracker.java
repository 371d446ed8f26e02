/*
 * Tracker plugin that reports itself enabled for any context and sends every event to
 * EventTracker.setProperties. onEvent calls onEventWithValue with an empty value, which builds a
 * parameter map and passes it to onEventWithParams. The payment and activity lifecycle callbacks
 * do nothing.
 */
package com.talmetec.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import analytics.core.TrackerPlugin;
import analytics.report.EventTracker;

import java.util.HashMap;

public class AnalyticsTracker extends TrackerPlugin {

    @Override
    public boolean isEnabled(Context appContext) {
        return true;
    }

    @Override
    public void onEvent(Context context, String eventKey) {
        // An empty value leads to an empty parameter map, not to a missing one.
        onEventWithValue(context, eventKey, "");
    }

    @Override
    public void onEventWithParams(Context context, String eventKey, HashMap<String, String> paramsMap) {
        EventTracker.getInstance().setProperties(eventKey, paramsMap);
    }

    @Override
    public void onEventWithValue(Context context, String eventKey, String value) {
        try {
            HashMap<String, String> paramsMap = new HashMap<>();
            // The value is keyed by the event key itself. Example: ("login", "ok") gives
            // {login=ok}; a null or empty value gives {}.
            if (!TextUtils.isEmpty(value)) {
                paramsMap.put(eventKey, value);
            }
            onEventWithParams(context, eventKey, paramsMap);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Payment reports are accepted and dropped.
     */
    @Override
    public void onPayDetail(double amount, String item, int quantity, double price, int payChannel) {
    }

    @Override
    public void onPay(double amount, double coin, int payChannel) {
    }

    @Override
    public void onActivityCreated(Activity activity) {
    }
    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

}
