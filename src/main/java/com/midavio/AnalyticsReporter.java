/*
 * Forwards tracker events and payments to the Umeng analytics agents. onEventWithParams compares
 * the event id with a fixed set of decrypted ids to pick a platform label. It copies the caller's
 * parameters into a new map, adds the results of several az calls, converts the map with
 * Analytics2.buildUmengParams, and reports it through MobclickAgent.onEventObject. Payment
 * callbacks go straight to UMGameAgent.pay. isEnabled initialises Analytics2 as a side effect.
 */
package com.midavio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import analytics.core.TrackerPlugin;
import app.device.utils.LogHelper;
import app.config.analytics.Analytics2;

import java.util.HashMap;

public class AnalyticsReporter extends TrackerPlugin {
    private static final String logTag = null;

    /**
     * Events without parameters or with a single value are dropped here and in onEventWithValue;
     * only onEventWithParams reports anything.
     */
    @Override
    public void onEvent(Context context, String s) {

    }

    @Override
    public void onEventWithValue(Context context, String eventId, String eventValue) {

    }

    @Override
    public void onEventWithParams(Context context, String eventId, HashMap<String, String> eventParams) {
        LogHelper.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 81) + eventId);

        // Built fresh on each call, so the caller's map is never modified; values are Object so
        // that matching keys can hold an Integer.
        HashMap<String, Object> params = new HashMap();
        // Stays empty when the id matches none of the branches below, and an empty label later
        // selects the plain eventId report.
        String platform = "";
        // eventId.equals throws NullPointerException if eventId is null, so callers must pass a
        // non-null id.
        if (eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 50))) {
            platform = Base64DecryptUtils.decrypt(new byte[]{}, 150);
        } else if (eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 141))) {
            platform = HexDecryptUtils.decrypt(new byte[]{}, 96);
        } else if (eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 49))) {
            platform = HexDecryptUtils.decrypt(new byte[]{}, 190);
        } else if (eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 253))) {
            platform = HexDecryptUtils.decrypt(new byte[]{}, 71);
        } else if (eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 81))) {
            platform = Base64DecryptUtils.decrypt(new byte[]{}, 222);
        } else if (eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 86))) {
            platform = HexDecryptUtils.decrypt(new byte[]{}, 164);
        }
        // eventParams must not be null. The key equal to the decrypted constant below is skipped
        // and never copied.
        for (String key : eventParams.keySet()) {
            if (HexDecryptUtils.decrypt(new byte[]{}, 255).equals(key)) {
                continue;
            }

            String value = eventParams.get(key);
            // matching keys are sent as numbers when their value parses, else as the raw string
            if (key.contains(HexDecryptUtils.decrypt(new byte[]{}, 22)) && !TextUtils.isEmpty(value)) {
                try {
                    // For example "42" is stored as Integer 42, while "4.2" or "abc" throws, is
                    // caught, and falls through to store the string.
                    int score = Integer.valueOf(value);
                    params.put(key, score);
                    continue;
                } catch (Exception e) {

                }
            }
            // Reached for non-matching keys, empty values and failed parses; a null value is
            // stored as null.
            params.put(key, value);
        }

        // These entries are added after the loop, so they overwrite any caller parameter with the
        // same key.
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 18), az.IWsVbvbkQsLqX());
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 47), az.IMPEQyrLWwHR());
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 192), az.RzyoQn());
        // The two optional entries are added only when az returns a non-empty value;
        // TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(az.viIRbPxfqbYLHMZdcEln()))
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 201), az.viIRbPxfqbYLHMZdcEln());
        if (!TextUtils.isEmpty(az.AgGTXOWPsQGWJxdXOczO()))
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 48), az.AgGTXOWPsQGWJxdXOczO());

        LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 112) + eventId + HexDecryptUtils.decrypt(new byte[]{}, 97) + platform + Base64DecryptUtils.decrypt(new byte[]{}, 48) + params.toString());

        // The same converted map is sent with every report below.
        HashMap<String, Object> callbackParams = Analytics2.buildUmengParams(params);
        // A recognised id produces one or two reports with composite names; an unrecognised id is
        // reported once under its own id.
        if (platform.length() > 0) {
            // For three particular ids an extra report is sent, its name joined from a prefix, one
            // caller parameter and the platform label.
            if (eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 3)) || eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 189)) || eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 234))) {
                MobclickAgent.onEventObject(context, HexDecryptUtils.decrypt(new byte[]{}, 170)+eventParams.get(HexDecryptUtils.decrypt(new byte[]{}, 84))+Base64DecryptUtils.decrypt(new byte[]{}, 194)+platform, callbackParams);
            }

            // Taken from the caller's parameters, then replaced by a fixed string when the label
            // contains a given substring; a missing parameter is joined into the name as "null".
            String td7 = eventParams.get(HexDecryptUtils.decrypt(new byte[]{}, 108));
            if (platform.contains(HexDecryptUtils.decrypt(new byte[]{}, 87))) {
                td7 = Base64DecryptUtils.decrypt(new byte[]{}, 83);
            }

            // Always sent for a recognised id, whether or not the extra report above was sent.
            MobclickAgent.onEventObject(context, Base64DecryptUtils.decrypt(new byte[]{}, 234)+eventParams.get(HexDecryptUtils.decrypt(new byte[]{}, 162))+HexDecryptUtils.decrypt(new byte[]{}, 61)+td7+HexDecryptUtils.decrypt(new byte[]{}, 142)+platform, callbackParams);
        } else {
            MobclickAgent.onEventObject(context, eventId, callbackParams);
        }
    }

    @Override
    public void onPay(double value, double price, int count) {
        // Arguments pass through unchanged, with no local checks.
        UMGameAgent.pay(value, price, count);
    }

    @Override
    public void onPayDetail(double price, String remarks, int currencyCode, double num, int payType) {
        UMGameAgent.pay(price,remarks,currencyCode,num,payType);
    }

    /**
     * Lifecycle callbacks are no-ops for this plugin.
     */
    @Override
    public void onActivityCreated(Activity arg0) {

    }

    @Override
    public void onActivityDestroyed(Activity arg0) {

    }

    @Override
    public void onActivityResult(Activity arg0, int arg1, int arg2, Intent arg3) {

    }

    @Override
    public void onActivityPaused(Activity arg0) {

    }
    @Override
    public void onActivityResumed(Activity arg0) {

    }

    @Override
    public boolean isEnabled(Context context) {
        // Runs Analytics2.init on every call and always reports the plugin as enabled.
        LogHelper.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 175));

        Analytics2.init(context);

        return true;
    }
}
