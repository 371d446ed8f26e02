// Stand-in for the install-tracking SDK's utility facade: setters pass their values to the log, device-id getters know no id.
package com.reyun.tracking.utils;

import java.util.HashMap;

import android.util.Log;

public class az {
    private static final String TAG = "tracking";

    private static void log(String what, Object value) {
        Log.d(TAG, what + "=" + value);
    }

    public static void GVBbhSC(int mode) {
        log("mode", mode);
    }

    public static void JZuyfr(String campaign) {
        log("campaign", campaign);
    }

    public static void EqHNnA(String appKey) {
        log("appKey", appKey);
    }

    public static void i11I11I(String userTag) {
        log("userTag", userTag);
    }

    public static void i1iIiI1i(String installSource) {
        log("installSource", installSource);
    }

    public static void iiiiiIi(String extra) {
        log("extra3", extra);
    }

    public static void iiiiii1(String extra) {
        log("extra2", extra);
    }

    public static void iiiiiIII(String extra) {
        log("extra4", extra);
    }

    public static void iI1iI11(String channelId) {
        log("channel", channelId);
    }

    public static void i1Ii1Ii1(String extra) {
        log("extra1", extra);
    }

    public static void i11I11i(String deviceTag) {
        log("deviceTag", deviceTag);
    }

    public static String EhSd() {
        return "";
    }

    public static String iSBqKkqXCF() {
        return "";
    }

    public static String mKkQlLIECo() {
        return "";
    }

    public static String NByXsCGEMhZW() {
        return "";
    }

    public static String IjgBtW() {
        return "";
    }

    public static String wLvW(String value) {
        return "";
    }

    public static String IwKsSJ() {
        return "";
    }

    public static String kwhIuO() {
        return "";
    }

    public static String TsMfUi() {
        return "";
    }

    public static String IEpBdG() {
        return "";
    }

    public static String iiI1IiI1(byte[] data) {
        return "";
    }

    public static byte[] iiiiIiiI(String text) {
        return new byte[0];
    }

    public static String AegYCuPr() {
        return "";
    }

    public static String vjbxttElvbxyPiH() {
        return "";
    }

    public static int XDvqywxgsBn() {
        return 0;
    }

    public static String kImDckfYk() {
        return "";
    }

    public static String IMPEQyrLWwHR() {
        return "";
    }

    public static String IWsVbvbkQsLqX() {
        return "";
    }

    public static String dPtrIuorQ(String name, String value) {
        return "";
    }

    public static String fyHgDKLQhysUogkqznqW() {
        return "";
    }

    // The SDK's clock (milliseconds)
    public static long XwgN() {
        return System.currentTimeMillis();
    }

    public static String RzyoQn() {
        return "";
    }

    public static String viIRbPxfqbYLHMZdcEln() {
        return "";
    }

    public static String AgGTXOWPsQGWJxdXOczO() {
        return "";
    }

    public static String dWRY() {
        return "";
    }

    public static String cBOHb(HashMap params, String key) {
        Object value = params == null ? null : params.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String vIdXvXJjMBOt(long time, String pattern) {
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.US).format(new java.util.Date(time));
    }
}
