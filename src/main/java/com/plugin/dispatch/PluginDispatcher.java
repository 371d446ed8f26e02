package com.plugin.dispatch;

import android.content.Context;

import analytics.core.AnalyticsSdk;
import app.sdk.platform.base.registry.callback.RetryCallback;
import app.sdk.platform.base.registry.service.EventBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The game's and the pay plugins' analytics calls, handed on to the analytics facade (AnalyticsSdk),
 * which fans each one out to its tracker plugins, the rule engine and the event store. Calls the facade
 * has no method for go on as events named after the call, their arguments as the event's values.
 */
public class PluginDispatcher implements EventBridge {
    private static PluginDispatcher instance;

    public static synchronized PluginDispatcher getInstance() {
        if (instance == null) {
            instance = new PluginDispatcher();
        }
        return instance;
    }

    public void event(Context context, String eventName) {
        AnalyticsSdk.getInstance().event(eventName, new HashMap<String, String>());
    }

    public void event(Context context, String eventName, String value) {
        AnalyticsSdk.getInstance().event(eventName, value);
    }

    public void event(Context context, String eventName, Map<String, ?> params) {
        AnalyticsSdk.getInstance().event(eventName, toStrings(params));
    }

    public void eventValue(Context context, String eventName, HashMap<String, String> params, int value) {
        HashMap<String, String> values = toStrings(params);
        values.put("value", String.valueOf(value));
        AnalyticsSdk.getInstance().event(eventName, values);
    }

    /** The events to watch for a first trigger. */
    public void setFirstLaunchEvent(Context context, ArrayList<String> events) {
        AnalyticsSdk.getInstance().registerMonitorEvent(events);
    }

    public void pay(double amount, double coin, int payChannel) {
        AnalyticsSdk.getInstance().pay(amount, coin, payChannel);
    }

    public void pay(double amount, String item, int quantity, double price, int payChannel) {
        AnalyticsSdk.getInstance().pay(amount, item, quantity, price, payChannel);
    }

    public void bonus(String item, int count, double price, int trigger) {
        send("bonus", "item", item, "count", count, "price", price, "trigger", trigger);
    }

    public void bonus(double coin, int trigger) {
        send("bonus", "coin", coin, "trigger", trigger);
    }

    public void buy(String item, int count, double price) {
        send("buy", "item", item, "count", count, "price", price);
    }

    public void use(String item, int count, double price) {
        send("use", "item", item, "count", count, "price", price);
    }

    public void setPlayerLevel(int level) {
        send("player_level", "level", level);
    }

    public void startLevel(String level) {
        send("level_start", "level", level);
    }

    public void finishLevel(String level, String result) {
        send("level_finish", "level", level, "result", result);
    }

    public void failLevel(String level, String reason) {
        send("level_fail", "level", level, "reason", reason);
    }

    public void onPageStart(String page) {
        send("page_start", "page", page);
    }

    public void onPageEnd(String page) {
        send("page_end", "page", page);
    }

    public void profileSignIn(String userId) {
        send("profile_sign_in", "user", userId);
    }

    public void profileSignIn(String provider, String userId) {
        send("profile_sign_in", "provider", provider, "user", userId);
    }

    public void profileSignOff() {
        send("profile_sign_off");
    }

    // The session's events and status (SessionManager, through ServiceLocator.videoPlayer)
    public void sendEvent(Context context, String json) {
        send("session_event", "json", json);
    }

    // Events are handed on at once: nothing here retries
    public void setRetryCallback(int retryLimit, RetryCallback callback) {
    }

    public void notifyStatus(boolean ready, String msg) {
        send("session_status", "ready", ready, "msg", msg);
    }

    private void send(String eventName, Object... keyValues) {
        HashMap<String, String> values = new HashMap<String, String>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            values.put((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        AnalyticsSdk.getInstance().event(eventName, values);
    }

    private static HashMap<String, String> toStrings(Map<String, ?> params) {
        HashMap<String, String> values = new HashMap<String, String>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return values;
    }
}
