/*
 * Defines the callbacks AnalyticsSdk forwards to each loaded tracker: Activity lifecycle and
 * result events, named events with a value or a parameter map, and payments.
 */
package analytics.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class TrackerPlugin {
    public abstract void onActivityDestroyed(Activity activity);

    public abstract void onActivityResumed(Activity activity);

    public abstract void onActivityCreated(Activity activity);

    public abstract void onActivityPaused(Activity activity);

    public abstract void onEventWithValue(Context context, String eventName, String eventValue);

    public abstract void onPayDetail(double orderNum, String payId, int ordeStatus, double money, int currencyType);

    public abstract void onPay(double orderNum, double money, int currencyType);

    public abstract void onEvent(Context context, String eventName);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Asked once, right after the plugin is created; false keeps it out of the list that gets
     * callbacks.
     */
    public abstract boolean isEnabled(Context context);

    /**
     * Each plugin gets its own copy of the map.
     */
    public abstract void onEventWithParams(Context context, String eventName, HashMap<String, String> strings);

    /**
     * Optional hook with an empty default, so subclasses need not override it.
     */
    public void onEventDetail(Context context, String eventName, HashMap<String, String> hashMap) {

    }
}
