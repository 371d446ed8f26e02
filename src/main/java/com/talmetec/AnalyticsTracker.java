/*
 * Static façade that forwards analytics calls (events, levels, pages, purchases, payments, bonuses
 * and profile sign-in) to the PluginDispatcher singleton. Methods that report named events first
 * fetch a context from SdkManager's shared instance and pass it along; the others hand their
 * arguments straight through. No state is kept here, so pairing calls such as trackLevelStart with
 * trackLevelFinish or trackLevelFail, or trackPageStart with trackPageEnd, is left to callers and
 * the dispatcher.
 */
package com.talmetec;

import android.content.Context;

import com.plugin.dispatch.PluginDispatcher;

import app.sdk.core.SdkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * 分析工具
 */
public final class AnalyticsTracker {

    /**
     * Uses the four-argument bonus overload; trackCoinBonus reaches the two-argument one with only
     * amount and count.
     */
    public static void trackBonus(String bonusType, int count, double amount, int itemType) {
        PluginDispatcher.getInstance().bonus(bonusType, count, amount, itemType);
    }

    public static void trackEvent(String eventName) {
        Context context = SdkManager.getSharedInstance().getSafeContext();
        PluginDispatcher.getInstance().event(context, eventName);
    }

    public static void trackItemUse(String itemType, int count, double amount) {
        PluginDispatcher.getInstance().use(itemType, count, amount);
    }

    /**
     * Only the keys of params are forwarded, copied into a list; the values are dropped, and a
     * null map throws here.
     */
    public static void trackFirstLaunch(HashMap<String, String> params) {
        Set<String> keys = params.keySet();
        ArrayList<String> list = new ArrayList<>();
        list.addAll(keys);
        Context context = SdkManager.getSharedInstance().getSafeContext();
        PluginDispatcher.getInstance().setFirstLaunchEvent(context, list);
    }

    public static void trackPurchase(String itemName, int count, double amount) {
        PluginDispatcher.getInstance().buy(itemName, count, amount);
    }

    public static void trackEventLabel(String label, String value) {
        Context context = SdkManager.getSharedInstance().getSafeContext();
        PluginDispatcher.getInstance().event(context, label, value);
    }

    public static void trackPlayerLevel(int level) {
        PluginDispatcher.getInstance().setPlayerLevel(level);
    }

    public static void trackCoinBonus(double amount, int count) {
        PluginDispatcher.getInstance().bonus(amount, count);
    }

    public static void trackEventWithParams(String eventName, HashMap<String, String> params) {
        Context context = SdkManager.getSharedInstance().getSafeContext();
        PluginDispatcher.getInstance().event(context, eventName, params);
    }

    /**
     * Uses the five-argument pay overload; trackRevenue reaches the three-argument one with
     * amount, price and currency.
     */
    public static void trackPayment(double amount, String date, int count, double unitPrice, int level) {
        PluginDispatcher.getInstance().pay(amount, date, count, unitPrice, level);
    }

    public static void trackLevelFinish(String levelName, String score) {
        PluginDispatcher.getInstance().finishLevel(levelName, score);
    }

    public static void trackPageStart(String pageName) {
        PluginDispatcher.getInstance().onPageStart(pageName);
    }

    public static void trackRevenue(double amount, double price, int currency) {
        PluginDispatcher.getInstance().pay(amount, price, currency);
    }

    /**
     * Like trackEventWithParams but also forwards an integer value alongside the parameter map.
     */
    public static void trackEventValue(String eventName, HashMap<String, String> params, int value) {
        Context context = SdkManager.getSharedInstance().getSafeContext();
        PluginDispatcher.getInstance().eventValue(context, eventName, params, value);
    }

    public static void trackPageEnd(String pageName) {
        PluginDispatcher.getInstance().onPageEnd(pageName);
    }

    /**
     * Two-argument sign-in with provider and user id; trackProfileSignInById uses the one-argument
     * overload.
     */
    public static void trackProfileSignIn(String provider, String userId) {
        PluginDispatcher.getInstance().profileSignIn(provider, userId);
    }

    public static void trackLevelFail(String levelName, String reason) {
        PluginDispatcher.getInstance().failLevel(levelName, reason);
    }

    public static void trackProfileSignOff() {
        PluginDispatcher.getInstance().profileSignOff();
    }

    public static void trackLevelStart(String levelName) {
        PluginDispatcher.getInstance().startLevel(levelName);
    }

    public static void trackProfileSignInById(String userId) {
        PluginDispatcher.getInstance().profileSignIn(userId);
    }
}
